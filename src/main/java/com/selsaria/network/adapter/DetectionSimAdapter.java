/*
 * Draws one bar per integer signal reading, with the bar height scaled from the value and the
 * number shown beside it.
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
 * Sim卡信号检测Adapter
 */
public class DetectionSimAdapter extends SuperAdapter<Integer> {
    private Activity activity;

    public DetectionSimAdapter(Activity activity, List<Integer> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Integer item) {
        TextView value = (TextView) holder.findViewById(R.id.value);
        View graphics = holder.findViewById(R.id.graphics);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) graphics.getLayoutParams();
        // The bar grows 2.5 px per unit above -120, and the cast truncates: -69 gives
        // (−69+120)×2.5 = 127.5, which becomes 127 px; -120 gives 0.
        params.height = (int) ((item + 120) * 2.5);
        // Changing the params object alone does not re-measure the view, so a layout pass is
        // requested.
        graphics.requestLayout();
        value.setText(String.valueOf(item));
    }

}
