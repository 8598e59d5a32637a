/*
 * Renders ranking rows for users with a rank number, a formatted speed, a name and an optional
 * city and company, plus an avatar. The name and company come from RankUtil. City and company
 * views are hidden when their text is empty, and an item with no avatar URL gets the default
 * avatar.
 */
package com.selsaria.network.adapter;

import android.view.View;
import android.widget.TextView;

import com.selsaria.network.R;
import com.selsaria.network.activity.BaseActivity;
import com.selsaria.network.bean.RankInfo;
import com.selsaria.network.bean.SpeedResult;
import com.selsaria.network.connect.GlideHelper;
import com.selsaria.network.core.SpeedUtil;
import com.selsaria.network.util.RankUtil;
import com.selsaria.tool.util.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 用户Item适配器
 */
public class RankUserAdapter extends SuperAdapter<RankInfo> {

    private BaseActivity activity;

    public RankUserAdapter(BaseActivity activity, List<RankInfo> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, RankInfo item) {
        TextView position = (TextView) holder.findViewById(R.id.position);
        TextView name = (TextView) holder.findViewById(R.id.name);
        TextView city = (TextView) holder.findViewById(R.id.city);
        TextView company = (TextView) holder.findViewById(R.id.company);
        TextView speed = (TextView) holder.findViewById(R.id.speed);
        CircleImageView avatar = (CircleImageView) holder.findViewById(R.id.avatar);

        SpeedResult s = SpeedUtil.getSpeedResult(item.getSpeed());
        // The displayed rank is offset by 4, so the row at layoutPosition 0 shows "4"; this list
        // begins after the first three places.
        position.setText(String.valueOf(layoutPosition + 4));
        // The speed value is parsed to a double for StringUtil.subZeroAndDot, then the unit from
        // getSpeedResult is appended.
        speed.setText(StringUtil.subZeroAndDot(Double.valueOf(s.getValue()).doubleValue()) + s.getType());
        name.setText(RankUtil.getUserName(item));
        String com = RankUtil.getCompany(item);

        // Visibility is set in both branches so a recycled row that hid the city for an earlier
        // item shows it again when this item has one.
        if (StringUtil.isNotEmpty(item.getCity())) {
            city.setText(item.getCity());
            city.setVisibility(View.VISIBLE);
        } else {
            city.setVisibility(View.GONE);
        }

        // As with the city, both branches set visibility so the company view never stays hidden or
        // visible from an earlier item.
        if (StringUtil.isNotEmpty(com)) {
            company.setText(com);
            company.setVisibility(View.VISIBLE);
        } else {
            company.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(item.getAvatar())) {
            // The remote avatar is loaded with the OVAL image type; the true argument is passed
            // through to GlideHelper unchanged.
            GlideHelper.loadImage(avatar, item.getAvatar(), GlideHelper.ImageType.OVAL, true);
        } else {
            // The default image is loaded explicitly, so a recycled row does not keep an earlier
            // user's avatar.
            GlideHelper.loadDefaultAvatar(avatar);
        }

    }

}
