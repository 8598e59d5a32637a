/*
 * Lists devices by MAC address with their IP, a custom state label and a vendor name and icon. A
 * vendor that is not yet known is looked up asynchronously by MAC through JsoupRequest. The result
 * is saved onto the MacInfo and persisted through MacUtil, and the row is updated only if it still
 * shows the same item. A tap opens the detail screen for that device.
 */
package com.selsaria.network.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsaria.network.R;
import com.selsaria.network.activity.RouterDetailActivity;
import com.selsaria.network.bean.MacInfo;
import com.selsaria.network.connect.JsoupRequest;
import com.selsaria.network.core.MacUtil;
import com.selsaria.network.util.CompanyUtil;
import com.selsaria.tool.util.StringUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 网关列表Item适配器
 */
public class MacAdapter extends SuperAdapter<MacInfo> {

    private Activity activity;

    public MacAdapter(Activity activity, List<MacInfo> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MacInfo info) {
        ImageView icon = holder.itemView.findViewById(R.id.icon);
        TextView companyView = holder.itemView.findViewById(R.id.company);
        TextView state = holder.itemView.findViewById(R.id.sate);
        TextView ip = holder.itemView.findViewById(R.id.ip);

        // Known devices get the blue state color and all others get white. The color is set on
        // every bind so recycled rows do not keep the previous color.
        state.setTextColor(activity.getResources().getColor(info.isKnown() ? R.color.bg_color_blue : R.color.white));

        // A missing IP shows as "IP:未知" so the label is never blank.
        ip.setText(StringUtil.isNotEmpty(info.getIp()) ? "IP:" + info.getIp() : "IP:未知");
        state.setText(info.getCustom());
        // The tag records which item this view holds, for the check when a lookup returns.
        holder.itemView.setTag(info);
        if (StringUtil.isNotEmpty(info.getCompany())) {
            companyView.setText(CompanyUtil.getCompanyName(info.getCompany()));
            icon.setImageResource(CompanyUtil.getCompanyIcon(info.getCompany()));
        } else {
            // The callback writes the company into the MacInfo and persists it, so a later bind of
            // this item takes the cached branch above and skips the network lookup.
            JsoupRequest.getCompanyByMac(activity, info.getMac(), company -> {
                info.setCompany(company);
                MacUtil.updateMac(info);
                // 视图可能已被复用，仅在仍绑定同一条目时刷新
                if (holder.itemView.getTag() == info) {
                    companyView.setText(CompanyUtil.getCompanyName(info.getCompany()));
                    icon.setImageResource(CompanyUtil.getCompanyIcon(info.getCompany()));
                }
            });
        }
        holder.itemView.setOnClickListener(v -> RouterDetailActivity.lunch(activity, info));
    }
}
