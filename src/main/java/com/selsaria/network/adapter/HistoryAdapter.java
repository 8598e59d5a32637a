/*
 * Renders saved speed-test records with ping, peak download, peak upload, time and a network
 * label. A tap opens the result screen for that record. A confirmed long press deletes the record
 * from HistoryDAO storage, removes it from the list and redraws the whole list.
 */
package com.selsaria.network.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.selsaria.network.R;
import com.selsaria.network.activity.SpeedResultActivity;
import com.selsaria.network.bean.SpeedInfo;
import com.selsaria.network.bean.SpeedResult;
import com.selsaria.network.core.NetworkUtils;
import com.selsaria.network.core.SpeedUtil;
import com.selsaria.network.db.HistoryDAO;
import com.selsaria.network.util.UIHelper;
import com.selsaria.tool.util.StringUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 测速界面历史Item适配器
 */
public class HistoryAdapter extends SuperAdapter<SpeedInfo> {

    private Activity activity;
    /**
     * Keeps the same list reference given to the constructor, so deletions through it change the
     * list this adapter was built with.
     */
    List<SpeedInfo> data;

    public HistoryAdapter(Activity activity, List<SpeedInfo> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
        this.data = items;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SpeedInfo info) {
        TextView name = holder.itemView.findViewById(R.id.name);
        TextView ping = holder.itemView.findViewById(R.id.ping);
        TextView download = holder.itemView.findViewById(R.id.download);
        TextView upload = holder.itemView.findViewById(R.id.upload);
        TextView time = holder.itemView.findViewById(R.id.time);

        // The average ping goes through StringUtil.subZeroAndDot and gets the "MS" suffix.
        ping.setText(StringUtil.subZeroAndDot(info.getPingAverSpeed()) + "MS");

        // getSpeedResult splits a raw speed into a display value and a unit string, which are
        // joined with no space.
        SpeedResult s = SpeedUtil.getSpeedResult(info.getDownloadMaxSpeed());
        download.setText(s.getValue() + s.getType());

        s = SpeedUtil.getSpeedResult(info.getUploadMaxSpeed());
        upload.setText(s.getValue() + s.getType());

        time.setText(StringUtil.formatTime(info.getTime()));

        // The true flag is passed to SpeedResultActivity alongside the record.
        holder.itemView.setOnClickListener(v -> SpeedResultActivity.lunch(activity, info, true));

        // Deletion happens only in the dialog's confirm callback, which is the fourth button
        // argument. Returning true marks the long press as consumed.
        holder.itemView.setOnLongClickListener(v -> {
            UIHelper.showTowButtonDialog(activity, null, "确定删除这条记录？", "取消", "确定", null, new UIHelper.OnDialogClickListener() {
                @Override
                public void onClick() {
                    // Storage is cleared first, then the in-memory list, then every row is
                    // refreshed, because removing one item shifts the positions of all rows after
                    // it.
                    HistoryDAO.getInstance().delete(info);
                    data.remove(info);
                    notifyDataSetChanged();
                }
            });
            return true;
        });

        // Type 1 shows only the stored name. Other types append the type name from NetworkUtils;
        // with no stored name, "网络" is appended after the type name instead.
        if (info.getType() == 1) {
            name.setText(info.getName());
        } else {
            if (StringUtil.isEmpty(info.getName())) {
                name.setText(NetworkUtils.getTypeName(info.getType()) + "网络");
            } else {
                name.setText(info.getName() + NetworkUtils.getTypeName(info.getType()));
            }
        }
    }
}
