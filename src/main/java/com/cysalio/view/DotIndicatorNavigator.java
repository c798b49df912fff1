package com.cysalio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * 圆点指示器：一页一个点，居中排成一行，选中页的点高亮。
 * 点数取 adapter.getCount()（d() 时重新读取），setItemCount 设置后固定为该数。
 */
public class DotIndicatorNavigator extends View implements net.lucode.hackware.magicindicator.a.a {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int normalColor = 0xFFDDDDDD;
    private int selectedColor = 0xFFFF7A45;
    private CommonNavigatorAdapter adapter;
    private int fixedCount;
    private int count;
    private int selected;

    public DotIndicatorNavigator(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        d();
    }

    public void setItemCount(int itemCount) {
        this.fixedCount = itemCount;
        d();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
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
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void c(int state) {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
        if (fixedCount > 0) {
            count = fixedCount;
        } else {
            count = adapter == null ? 0 : adapter.getCount();
        }
        if (selected >= count) {
            selected = 0;
        }
        invalidate();
    }
}
