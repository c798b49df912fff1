/*
 * Base for the custom navigators: it holds the adapter, the cached page count and the selected
 * index that subclasses draw from. Only onPageSelected and notifyDataSetChanged change drawing
 * state; the other callbacks do nothing. Subclasses can override pageCount to change where the
 * count comes from.
 */
package com.cysalio.view;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * 三种指示器共用：跟随 ViewPager 记下选中页，页数取 adapter.getCount()，notifyDataSetChanged() 时重新读取。
 */
abstract class PagerNavigatorView extends View implements IPagerNavigator {

    private CommonNavigatorAdapter adapter;
    /**
     * Cached rather than read live, so it stays stale until notifyDataSetChanged runs after the
     * data changes.
     */
    protected int count;
    protected int selected;

    PagerNavigatorView(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    protected int pageCount() {
        // With no adapter the count is 0 and subclasses draw nothing.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        count = pageCount();
        // Keeps selected in range when pages shrink: selected 4 with a new count of 3 resets to 0,
        // not to the last page.
        if (selected >= count) {
            selected = 0;
        }
        invalidate();
    }
}
