/*
 * Draws the 1-based selected page and the page count as centred text on a translucent pill sized
 * from the measured text. Selection and count come from PagerNavigatorView.
 */
package com.cysalio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 页码指示器：在半透明圆角底上显示 "当前页/总页数"，如 "2/5"。总页数取 adapter.getCount()，notifyDataSetChanged() 时重新读取。
 */
public class PageIndicatorNavigator extends PagerNavigatorView {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float padding;

    public PageIndicatorNavigator(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        padding = 8 * density;
        bgPaint.setColor(0x66000000);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        // selected counts from 0, so the first of five pages reads "1/5".
        String text = (selected + 1) + "/" + count;
        float textWidth = textPaint.measureText(text);
        float textHeight = textPaint.descent() - textPaint.ascent();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The pill adds padding on each side of the text box and half of it above and below.
        rect.set(cx - textWidth / 2 - padding, cy - textHeight / 2 - padding / 2,
                cx + textWidth / 2 + padding, cy + textHeight / 2 + padding / 2);
        // A corner radius of half the height makes the ends fully round.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, bgPaint);
        // ascent is negative, so subtracting half of descent+ascent moves the baseline down and
        // centres the glyphs on cy.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
