/*
 * Serves as a MagicIndicator tab title: it inflates a caller-given layout into itself and changes
 * the text colour of tv_title on selection. Both colours start at 0, which is transparent, until
 * set.
 */
package com.cysalio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.leyi.egggame.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 分类标签：加载 layoutId 作为内容，其中的 tv_title 显示分类名，选中/未选中时换文字颜色。
 */
public class KindTabView extends FrameLayout implements IPagerTitleView {

    private final TextView textView;
    private int normalColor;
    private int selectedColor;

    public KindTabView(Context context, int layoutId, int index) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        // The layout must contain tv_title; otherwise textView is null and the selection callbacks
        // throw.
        textView = findViewById(R.id.tv_title);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        textView.setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        textView.setTextColor(normalColor);
    }

    /**
     * Scroll-progress callbacks are ignored, so the colour switches all at once on selection
     * instead of fading during a swipe.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
