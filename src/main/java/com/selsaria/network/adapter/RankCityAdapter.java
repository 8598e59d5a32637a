/*
 * Renders ranking rows of regions by speed, with a badge for the place number and a formatted
 * speed. The owning fragment's type is read on every bind: types 2 and 3 label rows by city, and
 * all other types label rows by province. Missing names fall back to placeholder text.
 */
package com.selsaria.network.adapter;

import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.selsaria.network.R;
import com.selsaria.network.activity.BaseActivity;
import com.selsaria.network.bean.RankInfo;
import com.selsaria.network.bean.SpeedResult;
import com.selsaria.network.core.SpeedUtil;
import com.selsaria.network.fragment.RankCityFragment;
import com.selsaria.network.util.UIHelper;
import com.selsaria.tool.util.StringUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * Item适配器
 */
public class RankCityAdapter extends SuperAdapter<RankInfo> {

    private BaseActivity activity;
    /**
     * Kept so that onBind reads the fragment's current type each time, so a type change followed
     * by a refresh relabels the rows.
     */
    private RankCityFragment rankCityFragment;

    public RankCityAdapter(RankCityFragment rankCityFragment, List<RankInfo> items, int layoutResId) {
        // The adapter's context comes from the fragment's activity field, so the fragment must
        // already have it set when the adapter is built.
        super(rankCityFragment.activity, items, layoutResId);
        this.rankCityFragment = rankCityFragment;
        this.activity = rankCityFragment.activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, RankInfo item) {
        TextView position = (TextView) holder.findViewById(R.id.position);
        TextView name = (TextView) holder.findViewById(R.id.name);
        TextView speed = (TextView) holder.findViewById(R.id.speed);

        // Ranks are 1-based: the row at layoutPosition 0 shows "1".
        position.setText(String.valueOf(layoutPosition + 1));

        // Only the first place gets the champion badge with a 5 dp top inset. The other branches
        // reset padding and color explicitly, because a recycled row that once showed first place
        // would otherwise keep the inset.
        if (layoutPosition == 0) {
            position.setBackgroundResource(R.drawable.icon_rank_city_champion);
            position.setPadding(0, UIHelper.dipToPx(5), 0, 0);
            position.setTextColor(ActivityCompat.getColor(activity, R.color.white));
        } else if (layoutPosition == 1) {
            position.setBackgroundResource(R.drawable.icon_rank_city_second);
            position.setPadding(0, 0, 0, 0);
            position.setTextColor(ActivityCompat.getColor(activity, R.color.white));
        } else if (layoutPosition == 2) {
            position.setBackgroundResource(R.drawable.icon_rank_city_third);
            position.setPadding(0, 0, 0, 0);
            position.setTextColor(ActivityCompat.getColor(activity, R.color.white));
        } else {
            position.setBackgroundResource(R.drawable.icon_rank_city_third);
            position.setPadding(0, 0, 0, 0);
            position.setTextColor(ActivityCompat.getColor(activity, R.color.white));
        }

        SpeedResult s = SpeedUtil.getSpeedResult(item.getSpeed());
        // The value is parsed to a double before StringUtil.subZeroAndDot formats it, and the unit
        // string is appended directly after it.
        speed.setText(StringUtil.subZeroAndDot(Double.valueOf(s.getValue()).doubleValue()) + s.getType());

        // Types 2 and 3 show the city, or "未知城市" when it is empty. Any other type shows the
        // province, or "未知省份" when it is empty.
        if (rankCityFragment.type == 2 || rankCityFragment.type == 3) {
            if (StringUtil.isNotEmpty(item.getCity())) {
                name.setText(item.getCity());
            } else {
                name.setText("未知城市");
            }
        } else {
            if (StringUtil.isNotEmpty(item.getProvince())) {
                name.setText(item.getProvince());
            } else {
                name.setText("未知省份");
            }
        }
    }
}
