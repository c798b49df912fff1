/*
 * Draws a horizontal row of dot images that works as a MagicIndicator pager navigator, with one
 * ImageView per page. onPageSelected swaps the dot icons and passes the position to an optional
 * PageListener. Chained setters set the spacing and page count, and the dots appear only once
 * rebuild or notifyDataSetChanged runs. Spacing is read only while the dots are built, so it must
 * be set before rebuilding. notifyDataSetChanged takes its count from the adapter when one is
 * present, and otherwise keeps the value from setPageSize.
 */
package com.cysalio.module.gashapon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.leyi.egggame.R;
import com.cysalio.view.LoopViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class GuideNavigator extends LinearLayout implements IPagerNavigator {
  private LoopViewPager.LoopAdapter adapter;
  private int selectedIcon = R.drawable.p0;
  private int unselectedIcon = R.drawable.p1;
  private int pageSize;
  private float spacing;
  /**
   * Optional; it is called after the dots update, and only when it is non-null.
   */
  private PageListener pageListener;

  /**
   * Unlike the other constructors this one adds no dots, but with pageSize still 0 the result is
   * the same.
   */
  public GuideNavigator(Context context) {
    super(context);
  }

  public GuideNavigator(Context context, AttributeSet attrs) {
    super(context, attrs);
    // pageSize is still 0 here, so no dots are added until setPageSize() is followed by rebuild()
    // or notifyDataSetChanged().
    buildDots();
  }

  public GuideNavigator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    buildDots();
  }

  public LoopViewPager.LoopAdapter getAdapter() {
    return adapter;
  }

  public GuideNavigator setPageListener(PageListener pageListener) {
    this.pageListener = pageListener;
    return this;
  }

  public GuideNavigator setSpacing(float spacing) {
    this.spacing = spacing;
    return this;
  }

  public int getPageSize() {
    return pageSize;
  }

  // Adds one dot per page; the first one starts selected.
  private void buildDots() {
    setOrientation(LinearLayout.HORIZONTAL);
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The spacing is converted from dp to pixels. One LayoutParams object is shared by all dots,
    // so each dot, the last included, gets the same right margin.
    lp.rightMargin = UIUtil.dip2px(getContext(), spacing);
    for (int i = 0; i < pageSize; i++) {
      ImageView iv = new ImageView(getContext());
      iv.setLayoutParams(lp);
      iv.setImageResource(i == 0 ? selectedIcon : unselectedIcon);
      addView(iv);
    }
  }

  /**
   * Removing the existing children first keeps the number of dots equal to pageSize rather than
   * growing on each call.
   */
  public GuideNavigator rebuild() {
    removeAllViews();
    buildDots();
    return this;
  }

  public GuideNavigator setPageSize(int pageSize) {
    this.pageSize = pageSize;
    return this;
  }

  @Override
  public void onPageSelected(int position) {
    // For example, with pageSize 3 and position 1, dots 0 and 2 get the unselected icon and dot 1
    // gets the selected one. This assumes the row holds at least pageSize children.
    for (int i = 0; i < pageSize; i++) {
      if (i == position) {
        ((ImageView) getChildAt(i)).setImageResource(selectedIcon);
      } else {
        ((ImageView) getChildAt(i)).setImageResource(unselectedIcon);
      }
    }
    if (pageListener != null) {
      pageListener.onPageSelected(position);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onAttachToMagicIndicator() {

  }

  @Override
  public void onDetachFromMagicIndicator() {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void notifyDataSetChanged() {
    if (this.adapter != null) {
      // With no adapter, the pageSize set through setPageSize is kept and the dots are rebuilt
      // from it.
      pageSize = adapter.getPageCount();
    }
    rebuild();
  }

  public interface PageListener {
    void onPageSelected(int position);
  }

}
