/*
 * Draws three evenly spaced rings and a cross and, while scanning, also a 45-degree shaded wedge
 * behind a line whose angle comes from uptime. Each scanning draw schedules the next frame, so the
 * sweep keeps moving until stopScan clears the flag and the view redraws once without it.
 */
package com.selsaria.network.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar background: three circles and a cross, with a sweep that turns once every 2.88 s until stopScan.
 */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean scanning = true;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopScan() {
        scanning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Kept 2 px inside the edge so the 2 px stroke of the outer ring is not cut off.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0x801E88E5);
        for (int i = 1; i <= 3; i++) canvas.drawCircle(cx, cy, r * i / 3, paint);
        canvas.drawLine(cx - r, cy, cx + r, cy, paint);
        canvas.drawLine(cx, cy - r, cx, cy + r, paint);
        if (!scanning) return;
        // uptime / 8 mod 360 advances one whole degree every 8 ms, which is a full turn every 2880
        // ms.
        float angle = SystemClock.uptimeMillis() / 8 % 360;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x301E88E5);
        // The wedge covers the 45 degrees just behind the sweep line.
        canvas.drawArc(oval, angle - 45, 45, true, paint);
        paint.setColor(0xFF1E88E5);
        double a = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + r * (float) Math.cos(a), cy + r * (float) Math.sin(a), paint);
        postInvalidateOnAnimation();
    }
}
