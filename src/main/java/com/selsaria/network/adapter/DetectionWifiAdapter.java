/*
 * Draws one bar per integer Wi-Fi signal reading, with the height scaled from the value and the
 * number printed as its label.
 */
package com.selsaria.network.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsaria.network.R;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * WIFI信号检测Adapter
 */
public class DetectionWifiAdapter extends SuperAdapter<Integer> {
    private Activity activity;

    public DetectionWifiAdapter(Activity activity, List<Integer> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Integer item) {
        TextView value = (TextView) holder.findViewById(R.id.value);
        View graphics = holder.findViewById(R.id.graphics);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) graphics.getLayoutParams();
        // Height rises by 2.5 px per unit above -120, truncated to an int; for example -50 gives
        // 70×2.5 = 175 px.
        params.height = (int) ((item + 120) * 2.5);
        graphics.requestLayout();
        // The label shows the raw value, not the scaled height.
        value.setText(String.valueOf(item));
    }
}
