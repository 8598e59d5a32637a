// Small replacement for the loading-indicator library com.wang.avi, written for this project (not the library's code).
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Loading indicator: an arc turning once a second while the view is shown. */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF21C17A);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f, w = r / 5;
        paint.setStrokeWidth(w);
        oval.set(getWidth() / 2f - r + w, getHeight() / 2f - r + w, getWidth() / 2f + r - w, getHeight() / 2f + r - w);
        canvas.drawArc(oval, SystemClock.uptimeMillis() * 360 / 1000 % 360, 270, false, paint);
        if (isShown()) postInvalidateOnAnimation();
    }
}
