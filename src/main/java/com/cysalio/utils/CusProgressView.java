/*
 * Horizontal rounded progress bar. It draws a full-width track, then a filled part from the left
 * whose width is progress divided by max, both inside the padding. setMax and setProgress
 * invalidate the view so the bar redraws.
 */
package com.cysalio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向圆角进度条；progress 超过 max 时画满。
 */
public class CusProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public CusProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // A corner radius of half the height gives fully round ends.
        float radius = h / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(0xFFEEE4DA);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The ratio is clamped to 0..1: negative progress gives 0, and a max of 0 or less gives 0.
        // Example: with max 100 on a 200 px track, progress 40 fills 80 px and progress 150 fills
        // all 200 px.
        float ratio = max <= 0 ? 0 : Math.min(1f, Math.max(0, progress) / (float) max);
        if (ratio > 0) {
            // The reused rect keeps its left, top and bottom from the track; only right is pulled
            // in for the fill.
            rect.right = getPaddingLeft() + w * ratio;
            paint.setColor(0xFFFF7A45);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
