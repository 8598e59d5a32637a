/*
 * Lists the discover-module entries, each with an icon loaded through GlideHelper and a name. A
 * tap opens the screen that matches the entry's name, so the text of each FindInfo name is what
 * picks the destination. Every bind sets a new click listener on the row, and the item captured by
 * that listener is the one currently shown.
 */
package com.selsaria.network.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.selsaria.network.R;
import com.selsaria.network.activity.BaseActivity;
import com.selsaria.network.activity.DetectionSimActivity;
import com.selsaria.network.activity.DetectionWifiActivity;
import com.selsaria.network.activity.MoreActivity;
import com.selsaria.network.activity.NetAnalysisActivity;
import com.selsaria.network.activity.RouterActivity;
import com.selsaria.network.activity.WifiTransferActivity;
import com.selsaria.network.bean.FindInfo;
import com.selsaria.network.connect.GlideHelper;
import com.selsaria.tool.activity.RecommendActivity;
import com.selsaria.tool.game.LibGameActivity;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 发现模块Item适配器
 */
public class FindAdapter extends SuperAdapter<FindInfo> {
    /**
     * Passed to each screen's lunch method as the starting context.
     */
    private BaseActivity activity;

    public FindAdapter(BaseActivity activity, List<FindInfo> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final FindInfo item) {
        ImageView icon = holder.itemView.findViewById(R.id.logo);
        TextView name = holder.itemView.findViewById(R.id.name);

        GlideHelper.loadImage(icon, item.getIcon());
        name.setText(item.getName());

        // setOnClickListener replaces any earlier listener, so a recycled row never opens the
        // screen of the item it showed before.
        holder.itemView.setOnClickListener(v -> {
            String itemName = item.getName();
            // Routing works by exact string equality on the display name, so renaming an entry in
            // the data stops its tap from doing anything. A name that matches no branch is
            // silently ignored.
            if (itemName.equals("网络分析")) {
                NetAnalysisActivity.lunch(activity);
            } else if (itemName.equals("WIFI传文件")) {
                WifiTransferActivity.lunch(activity);
            } else if (itemName.equals("小游戏")) {
                // The false flag is passed through to LibGameActivity unchanged.
                LibGameActivity.lunch(activity, false);
            } else if (itemName.equals("工具箱")) {
                RecommendActivity.lunch(activity);
            } else if (itemName.equals("设置")) {
                MoreActivity.lunch(activity);
            } else if (itemName.equals("蹭网检测")) {
                RouterActivity.lunch(activity);
            } else if (itemName.equals("WIFI信号检测")) {
                DetectionWifiActivity.lunch(activity);
            } else if (itemName.equals("手机信号检测")) {
                DetectionSimActivity.lunch(activity);
            }
        });
    }

}
