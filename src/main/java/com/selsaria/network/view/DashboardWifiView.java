/*
 * Draws a 240-degree gauge whose white part shows where the level lies between min and max, with
 * the level, its quality word and the two scale ends written as text. setSesameValues stores the
 * level, updates the content description and asks for a redraw. Subclasses change only the scale
 * ends and the quality words. getColors remembers the last band colour across calls, so each call
 * starts from the colour the previous call ended on.
 */
package com.selsaria.network.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selsaria.network.core.NetworkUtils;

/**
 * Signal dashboard in dBm: an arc from min to max, the level and its quality word, also told as its content
 * description. Wi-Fi scale -100..-20.
 */
public class DashboardWifiView extends View {
    private static final int[] COLORS = {0xFF4CAF50, 0xFFFF9800, 0xFFF44336};
    /**
     * Ends of the scale, fixed per instance and also printed under the arc.
     */
    private final int min, max;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int level;
    /** Starts as the screen's first background colour. */
    private int lastColor = 0xFFFF5722;

    public DashboardWifiView(Context context, AttributeSet attrs) {
        this(context, attrs, -100, -20);
    }

    protected DashboardWifiView(Context context, AttributeSet attrs, int min, int max) {
        super(context, attrs);
        this.min = min;
        this.max = max;
        // Starts at min, so the gauge stays empty until setSesameValues is called.
        level = min;
    }

    /** "强", "中" or "弱" for the level. */
    protected String quality(int level) {
        return NetworkUtils.getWifiQuality(level);
    }

    public void setSesameValues(int level) {
        this.level = level;
        setContentDescription(level + "dBm 信号" + quality(level));
        invalidate();
    }

    /** Background colours for an animation: from the previous level's band colour to this level's. */
    public int[] getColors(int level) {
        // COLORS is indexed by band, with 0 for 强, 1 for 中 and 2 for 弱.
        int[] colors = {lastColor, COLORS[band(level)]};
        lastColor = colors[1];
        return colors;
    }

    private int band(int level) {
        // The index of the quality word in "强中弱" gives 0, 1 or 2, which relies on quality
        // returning one of those three single characters.
        return "强中弱".indexOf(quality(level));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), stroke = size / 20;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2 - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0x55FFFFFF);
        // The background track runs clockwise from 150° through 240°, leaving the gap at the
        // bottom.
        canvas.drawArc(oval, 150, 240, false, paint);
        // Clamped fraction of the scale: level -60 on -100..-20 gives 40 / 80 = 0.5, so the white
        // arc spans 120°.
        float progress = Math.max(0, Math.min(1, (level - min) / (float) (max - min)));
        paint.setColor(Color.WHITE);
        // Nothing is drawn at or below min.
        if (progress > 0) canvas.drawArc(oval, 150, 240 * progress, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 5);
        canvas.drawText(String.valueOf(level), cx, cy, paint);
        paint.setTextSize(size / 12);
        canvas.drawText("dBm  信号" + quality(level), cx, cy + size / 6, paint);
        float y = cy + r * 0.5f + size / 8;
        // 0.87 is about cos 30°, which puts each end label under one end of the arc, since the arc
        // ends lie 30° below the horizontal.
        canvas.drawText(String.valueOf(min), cx - r * 0.87f, y, paint);
        canvas.drawText(String.valueOf(max), cx + r * 0.87f, y, paint);
    }
}
