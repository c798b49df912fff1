/*
 * Wires EggThroughFragment's four view fields and sends clicks on tv_over_time, iv_goods,
 * v_gashapon and v_compose to onViewClicked through debouncing listeners. The clicked views are
 * kept in fields so unbind can detach their listeners before clearing every reference; a second
 * unbind throws.
 */
package com.cysalio.module.home.eggthrough;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.egggame.R;

public class EggThroughFragment_ViewBinding implements Unbinder {
  private EggThroughFragment target;

  private View overTimeView;

  private View goodsView;

  private View gashaponView;

  private View composeView;

  @UiThread
  public EggThroughFragment_ViewBinding(final EggThroughFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field and method in the message;
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.tv_over_time, "field 'tvOverTime' and method 'onViewClicked'");
    target.tvOverTime = Utils.castView(view, R.id.tv_over_time, "field 'tvOverTime'", TextView.class);
    overTimeView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // limits double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goods, "field 'ivGoods' and method 'onViewClicked'");
    target.ivGoods = Utils.castView(view, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    goodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vIndicator is a plain View, so no cast is needed.
    target.vIndicator = Utils.findRequiredView(source, R.id.v_indicator, "field 'vIndicator'");
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // v_gashapon and v_compose have no field; they are kept only so their listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.v_gashapon, "method 'onViewClicked'");
    gashaponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_compose, "method 'onViewClicked'");
    composeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EggThroughFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOverTime = null;
    target.ivGoods = null;
    target.vIndicator = null;
    target.vp = null;

    // Listeners are removed so these views stop referencing the fragment after unbind.
    overTimeView.setOnClickListener(null);
    overTimeView = null;
    goodsView.setOnClickListener(null);
    goodsView = null;
    gashaponView.setOnClickListener(null);
    gashaponView = null;
    composeView.setOnClickListener(null);
    composeView = null;
  }
}
