/*
 * Draws an indicator Drawable along the bottom edge, under the tab positions that MagicIndicator
 * supplies. onPositionDataProvide stores the tab layout and onPageScrolled stores the page and
 * swipe fraction. onDraw then blends the left and right edges between the current and next tab.
 * Nothing is drawn until both a drawable and non-empty positions are set.
 */
package com.cysalio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 在当前标签底部画一个 Drawable，随翻页滑动。
 * mode 2：固定宽度 drawableWidth，居中；其它：与标签同宽。
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {

    private Drawable indicatorDrawable;
    private int mode;
    private float drawableHeight;
    private float drawableWidth;
    private List<PositionData> positions;
    private int position;
    private float positionOffset;

    public CommonPagerIndicator(Context context) {
        super(context);
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        this.indicatorDrawable = indicatorDrawable;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDrawableHeight(float drawableHeight) {
        this.drawableHeight = drawableHeight;
    }

    public void setDrawableWidth(float drawableWidth) {
        this.drawableWidth = drawableWidth;
    }

    /**
     * In mode 2 the edges come from the tab centre and drawableWidth, so a 20px drawable under a
     * tab centred at 100 spans 90 to 110.
     */
    private float left(PositionData data) {
        if (mode == 2) {
            return data.horizontalCenter() - drawableWidth / 2;
        }
        return data.mLeft;
    }

    private float right(PositionData data) {
        if (mode == 2) {
            return data.horizontalCenter() + drawableWidth / 2;
        }
        return data.mRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indicatorDrawable == null || positions == null || positions.isEmpty()) {
            return;
        }
        // Both indices are clamped to the last tab, so on the final page current and next are the
        // same tab and the offset moves nothing.
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        // Linear blend between tabs: current left 0, next left 100 and offset 0.3 give l = 30.
        float l = left(current) + (left(next) - left(current)) * positionOffset;
        float r = right(current) + (right(next) - right(current)) * positionOffset;
        // A drawableHeight of zero or less falls back to the drawable's intrinsic height.
        float h = drawableHeight > 0 ? drawableHeight : indicatorDrawable.getIntrinsicHeight();
        // Bounds are cut down to whole pixels and anchored to the view's bottom, rising by h.
        indicatorDrawable.setBounds((int) l, (int) (getHeight() - h), (int) r, getHeight());
        indicatorDrawable.draw(canvas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    /**
     * Selection is not tracked here; the position from onPageScrolled alone drives drawing.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        this.positions = dataList;
        invalidate();
    }
}
