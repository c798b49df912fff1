package com.cysalio.view;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * 三种指示器共用：跟随 ViewPager 记下选中页，页数取 adapter.getCount()，d() 时重新读取。
 */
abstract class PagerNavigatorView extends View implements net.lucode.hackware.magicindicator.a.a {

    private CommonNavigatorAdapter adapter;
    protected int count;
    protected int selected;

    PagerNavigatorView(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        d();
    }

    protected int pageCount() {
        return adapter == null ? 0 : adapter.getCount();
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
        count = pageCount();
        if (selected >= count) {
            selected = 0;
        }
        invalidate();
    }
}
