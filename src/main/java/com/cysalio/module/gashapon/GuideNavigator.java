package com.cysalio.module.gashapon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.leyi.egggame.R;
import com.cysalio.view.LoopViewPager;

/**
 * Horizontal row of dot images, one per page; the selected page's dot shows selectedIcon.
 */
public class GuideNavigator extends LinearLayout implements net.lucode.hackware.magicindicator.a.a {
  private LoopViewPager.LoopAdapter adapter;
  private int selectedIcon = R.drawable.p0;
  private int unselectedIcon = R.drawable.p1;
  private int pageSize;
  private float spacing;
  private PageListener pageListener;

  public GuideNavigator(Context context) {
    super(context);
  }

  public GuideNavigator(Context context, AttributeSet attrs) {
    super(context, attrs);
    // pageSize is still 0 here, so no dots are added until setPageSize() is followed by rebuild()
    // or d().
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
    // One LayoutParams is shared by all dots, so each gets the same right margin, the last
    // included. spacing must be set before a build to take effect.
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.rightMargin = net.lucode.hackware.magicindicator.buildins.b.a(getContext(), spacing);
    for (int i = 0; i < pageSize; i++) {
      ImageView iv = new ImageView(getContext());
      iv.setLayoutParams(lp);
      iv.setImageResource(i == 0 ? selectedIcon : unselectedIcon);
      addView(iv);
    }
  }

  public GuideNavigator rebuild() {
    removeAllViews();
    buildDots();
    return this;
  }

  /**
   * Does not rebuild; call rebuild() afterwards so the dot count matches.
   */
  public GuideNavigator setPageSize(int pageSize) {
    this.pageSize = pageSize;
    return this;
  }

  @Override
  public void b(int i) {
    // Expects exactly one ImageView child per page, so rebuild after every pageSize change before
    // this runs.
    for (int position = 0; position < pageSize; position++) {
      if (position == i) {
        ((ImageView) getChildAt(position)).setImageResource(selectedIcon);
      } else {
        ((ImageView) getChildAt(position)).setImageResource(unselectedIcon);
      }
    }
    if (pageListener != null) {
      pageListener.onPageSelected(i);
    }
  }

  @Override
  public void a(int i, float v, int i1) {

  }

  @Override
  public void b() {

  }

  @Override
  public void c() {

  }

  @Override
  public void c(int i) {

  }

  @Override
  public void d() {
    // With no adapter, the current pageSize is kept and the dots are rebuilt from it.
    if (this.adapter != null) {
      pageSize = adapter.getPageCount();
    }
    rebuild();
  }

  public interface PageListener {
    void onPageSelected(int position);
  }

}
