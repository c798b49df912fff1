/*
 * Paints one circle per page, centred both ways, and highlights the selected index kept by
 * PagerNavigatorView. The count comes from pageCount, which this class overrides to prefer a fixed
 * item count.
 */
package com.cysalio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 圆点指示器：一页一个点，居中排成一行，选中页的点高亮。
 * 点数取 adapter.getCount()（notifyDataSetChanged() 时重新读取），setItemCount 设置后固定为该数。
 */
public class DotIndicatorNavigator extends PagerNavigatorView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int normalColor = 0xFFDDDDDD;
    private int selectedColor = 0xFFFF7A45;
    private int fixedCount;

    public DotIndicatorNavigator(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        // Radius is 3dp and gap is 8dp; at density 2 that is a 6px radius and a 16px gap.
        spacing = 8 * density;
    }

    public void setItemCount(int itemCount) {
        this.fixedCount = itemCount;
        // Reads pageCount again at once. Passing 0 or less goes back to the adapter's count.
        notifyDataSetChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        // Row width for 3 dots with radius 6 and gap 16 is 3*12 + 2*16 = 68. x then starts at the
        // centre of the first dot.
        float total = count * radius * 2 + (count - 1) * spacing;
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }

    @Override
    protected int pageCount() {
        return fixedCount > 0 ? fixedCount : super.pageCount();
    }
}
