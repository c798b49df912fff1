/*
 * Draws a faint ring track and a clockwise arc for a 0–100 value, starting at 12 o'clock. Both
 * setters first cancel any running animator, so only one source writes current at a time. release
 * cancels the animator and drops it.
 */
package com.cysalio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度（0-100）。setCurrent 直接设值，animateTo 从当前值动画过去。
 */
public class CircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progressWidth;
    private int current;
    private ValueAnimator animator;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default stroke is 6dp in pixels, for example 18 px at density 3.
        progressWidth = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        // The track is white at low alpha, so it shows faintly behind the progress arc.
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFFD22F);
    }

    public void setProgressWidth(float px) {
        progressWidth = px;
        invalidate();
    }

    public void setCurrent(int percent) {
        if (animator != null) {
            animator.cancel();
        }
        current = percent;
        invalidate();
    }

    public void animateTo(int percent) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from current, which may hold a value from partway through an
        // earlier animation, so a new target continues from where the ring is instead of jumping.
        animator = ValueAnimator.ofInt(current, percent);
        animator.setDuration(800);
        animator.addUpdateListener(animation -> {
            current = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on the oval's edge, so insetting by half the stroke keeps the whole
        // stroke inside the padded bounds.
        float half = progressWidth / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        trackPaint.setStrokeWidth(progressWidth);
        progressPaint.setStrokeWidth(progressWidth);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Values outside 0–100 are clamped only for drawing. current keeps them, so animateTo
        // after setCurrent(150) starts from 150.
        int value = Math.max(0, Math.min(100, current));
        if (value > 0) {
            // -90 starts the arc at the top; value 25 sweeps 90 degrees, ending at 3 o'clock.
            canvas.drawArc(oval, -90, 360f * value / 100, false, progressPaint);
        }
    }
}
