/*
 * Adds one small round view per RadarInfo at the layout centre, coloured by isKnown, and on every
 * layout moves each one outward with translations. setDatas replaces all earlier dots. onLayout
 * spreads the dots at equal angles by their position in the list and scales their distance from
 * the centre by getDistance out of 10.
 */
package com.selsaria.network.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.selsaria.network.bean.RadarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the radar and one dot per device: placed at an angle by index and at a radius by distance (0..10),
 * blue when known and red when not.
 */
public class RadarViewGroup extends FrameLayout {
    private final List<View> dots = new ArrayList<>();

    public RadarViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(SparseArray<RadarInfo> datas) {
        // Removes only the dots, so other children such as the radar stay.
        for (View dot : dots) removeView(dot);
        dots.clear();
        // 12 dp converted to pixels, used for both the width and the height of each dot.
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            RadarInfo info = datas.valueAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(info.isKnown() ? 0xFF1E88E5 : 0xFFF44336);
            View dot = new View(getContext());
            dot.setBackground(shape);
            dot.setTag(info);
            // Gravity.CENTER puts every dot at the centre, and onLayout then offsets it by
            // translation.
            addView(dot, new LayoutParams(size, size, Gravity.CENTER));
            dots.add(dot);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < dots.size(); i++) {
            View dot = dots.get(i);
            // Example: with width 300 px, dot width 36 px and distance 5, the dot sits (150 - 36)
            // * 5 / 10 = 57 px from the centre.
            float d = (radius - dot.getWidth()) * ((RadarInfo) dot.getTag()).getDistance() / 10;
            // Dots divide the full turn evenly, e.g. 4 dots sit at 0°, 90°, 180° and 270°.
            double a = 2 * Math.PI * i / dots.size();
            dot.setTranslationX(d * (float) Math.cos(a));
            dot.setTranslationY(d * (float) Math.sin(a));
        }
    }
}
