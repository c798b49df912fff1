/*
 * Paints one rounded bar per page in a centred row, with the selected index from
 * PagerNavigatorView shown in the selected colour, and an optional pill behind the row. setColors
 * changes all three colours and redraws.
 */
package com.cysalio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 短条指示器：一页一根短条，居中排成一行，选中页的短条用选中色，整行底下铺背景色。
 * 条数取 adapter.getCount()，notifyDataSetChanged() 时重新读取。
 */
public class IndicatorNavigator extends PagerNavigatorView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float barWidth;
    private final float barHeight;
    private final float spacing;
    private int normalColor = 0xFFFFFFFF;
    private int selectedColor = 0xFFFF7A45;
    private int backgroundColor;

    public IndicatorNavigator(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        barWidth = 12 * density;
        barHeight = 3 * density;
        // Bars are 12dp by 3dp with 4dp gaps, turned into pixels once here.
        spacing = 4 * density;
    }

    /**
     * @param normal     未选中短条的颜色
     * @param selected   选中短条的颜色
     * @param background 整行背景色（0 为透明）
     */
    public void setColors(int normal, int selected, int background) {
        this.normalColor = normal;
        this.selectedColor = selected;
        this.backgroundColor = background;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        // At density 1 with 4 pages the row is 4*12 + 3*4 = 60px wide, so left starts 30px left of
        // the centre.
        float total = count * barWidth + (count - 1) * spacing;
        float left = (getWidth() - total) / 2;
        float top = (getHeight() - barHeight) / 2;
        // A corner radius of half the bar height gives fully rounded ends.
        float r = barHeight / 2;
        if (backgroundColor != 0) {
            paint.setColor(backgroundColor);
            // The pill reaches one bar height beyond the row on every side: top - barHeight above,
            // and top + 2*barHeight, one bar height below the bars' bottom.
            rect.set(left - barHeight, top - barHeight, left + total + barHeight, top + barHeight * 2);
            canvas.drawRoundRect(rect, barHeight, barHeight, paint);
        }
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectedColor : normalColor);
            rect.set(left, top, left + barWidth, top + barHeight);
            canvas.drawRoundRect(rect, r, r, paint);
            left += barWidth + spacing;
        }
    }
}
