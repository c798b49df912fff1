/*
 * Connects GashaponPayDialog's annotated fields to views found by id in the inflated layout, and
 * routes clicks on the arrow, WeChat and Alipay views to onViewClicked through
 * DebouncingOnClickListener. ButterKnife.bind in the dialog's onCreateView creates this object.
 * unbind nulls every field and detaches the three listeners, using its own copies of those views
 * because the dialog's fields are cleared first; a second unbind throws.
 */
package com.cysalio.module.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.egggame.R;

public class GashaponPayDialog_ViewBinding implements Unbinder {
  private GashaponPayDialog target;

  @UiThread
  public GashaponPayDialog_ViewBinding(GashaponPayDialog target, View source) {
    this.target = target;

    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // id here must exist in R.layout.cj.
    target.tvNiu = Utils.findRequiredViewAsType(source, R.id.tv_niu, "field 'tvNiu'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvQuan = Utils.findRequiredViewAsType(source, R.id.tv_quan, "field 'tvQuan'", TextView.class);
    target.ivJiantou = Utils.findRequiredViewAsType(source, R.id.iv_jiantou, "field 'ivJiantou'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.v_jiantou, "field 'vJiantou' and method 'onViewClicked'");
    target.vJiantou = view;
    // Kept in this object so unbind can still remove the listener after target.vJiantou is nulled.
    jiantouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.vTipsBg = Utils.findRequiredView(source, R.id.v_tips_bg, "field 'vTipsBg'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_wx, "field 'vWx' and method 'onViewClicked'");
    target.vWx = view;
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_alipay, "field 'vAlipay' and method 'onViewClicked'");
    target.vAlipay = view;
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });


  }

  @Override
  @CallSuper
  public void unbind() {
    GashaponPayDialog target = this.target;
    // target is cleared just below, so a repeat call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNiu = null;
    target.tvPay = null;
    target.tvQuan = null;
    target.ivJiantou = null;
    target.vJiantou = null;
    target.rv = null;
    target.vTipsBg = null;
    target.tvTips = null;
    target.vWx = null;
    target.vAlipay = null;


    // The listeners capture the dialog through target, so detaching them drops those references.
    jiantouView.setOnClickListener(null);
    jiantouView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
  }

  private View alipayView;

  private View jiantouView;

  private View wxView;
}
