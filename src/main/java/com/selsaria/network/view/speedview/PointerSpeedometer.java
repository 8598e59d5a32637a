package com.selsaria.network.view.speedview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selsaria.network.core.SpeedUtil;
import com.selsaria.tool.util.LibSPUtil;

/**
 * Speed gauge: a 270° arc with evenly spaced ticks, a needle on the 0..max scale of SpeedUtil.getShowSpeed,
 * the current value and the unit under it.
 */
public class PointerSpeedometer extends View {
    private static final int GREEN = 0xFF21C17A, GREY = 0xFF888888;

    /** Gives the label drawn at a tick from its index and its value. */
    public interface OnPrintTickLabel {
        String getTickLabel(int tickPosition, int tick);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxSpeed = 1000;
    private int[] ticks = {};
    private String unit = "Mbps", valueText = "0";
    private OnPrintTickLabel onPrintTickLabel;
    /** Needle position on the 0..maxSpeed scale. */
    private float shown;
    /** The last speed given, in Mbps. */
    private double mbps;
    private ValueAnimator animator;

    public PointerSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public void setTicks(int... ticks) {
        this.ticks = ticks;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setOnPrintTickLabel(OnPrintTickLabel onPrintTickLabel) {
        this.onPrintTickLabel = onPrintTickLabel;
        invalidate();
    }

    /** Redraws the scale (ticks and labels) after a unit change, with the last speed in the new unit and scale. */
    public void updateBackgroundBitmap() {
        if (animator != null) animator.cancel();
        shown = position(mbps);
        valueText = SpeedUtil.getSpeedResult(mbps).getValue();
        invalidate();
    }

    /** Moves the needle to a speed in Mbps, shown in the unit chosen by "speed_style". */
    public void speedTo(double mbps) {
        this.mbps = mbps;
        valueText = SpeedUtil.getSpeedResult(mbps).getValue();
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(shown, position(mbps));
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Needle position of a speed in Mbps on the scale of the unit chosen by "speed_style". */
    private float position(double mbps) {
        double value = LibSPUtil.getInstance().getInt("speed_style", 0) == 1 ? SpeedUtil.mbps2mbs(mbps) : mbps;
        return Math.min(SpeedUtil.getShowSpeed(value), maxSpeed);
    }

    /** Ends the needle's move at the last speed given. */
    public void stop() {
        if (animator != null) {
            animator.end();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), stroke = size / 25;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2 - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x33888888);
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(GREEN);
        canvas.drawArc(oval, 135, 270 * shown / maxSpeed, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(stroke / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 18);
        paint.setColor(GREY);
        for (int i = 0; i < ticks.length; i++) {
            double a = Math.toRadians(135 + 270f * i / Math.max(1, ticks.length - 1));
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a), in = r - 3.5f * stroke;
            canvas.drawLine(cx + cos * (r - stroke), cy + sin * (r - stroke), cx + cos * (r - 2 * stroke), cy + sin * (r - 2 * stroke), paint);
            String label = onPrintTickLabel != null ? onPrintTickLabel.getTickLabel(i, ticks[i]) : String.valueOf(ticks[i]);
            canvas.drawText(label, cx + cos * in, cy + sin * in + paint.getTextSize() / 3, paint);
        }
        paint.setTextSize(size / 16);
        canvas.drawText(unit, cx, cy + size * 0.4f, paint);
        double a = Math.toRadians(135 + 270 * shown / maxSpeed);
        paint.setColor(GREEN);
        paint.setStrokeWidth(stroke / 2);
        canvas.drawLine(cx, cy, cx + r * 0.6f * (float) Math.cos(a), cy + r * 0.6f * (float) Math.sin(a), paint);
        canvas.drawCircle(cx, cy, stroke, paint);
        paint.setTextSize(size / 8);
        canvas.drawText(valueText, cx, cy + size * 0.3f, paint);
    }
}
