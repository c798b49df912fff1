/*
 * Binds the activity's views and click handlers by id and clears them again in unbind. The
 * constructor looks each view up in source, assigns it to the activity field, and routes clicks on
 * the select box, tip icon and submit button to onViewClicked through debouncing listeners. The
 * three clickable views are also kept here so unbind can detach their listeners after the fields
 * are nulled.
 */
package com.cysalio.module.order;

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

public class ApplyGoodsActivity_ViewBinding implements Unbinder {
  private ApplyGoodsActivity target;

  private View viewSelect;

  private View viewTips;

  private View viewApplyGoods;

  @UiThread
  public ApplyGoodsActivity_ViewBinding(final ApplyGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.tvExpressCount = Utils.findRequiredViewAsType(source, R.id.tv_express_count, "field 'tvExpressCount'", TextView.class);
    target.tvExpressMoney = Utils.findRequiredViewAsType(source, R.id.tv_express_money, "field 'tvExpressMoney'", TextView.class);
    // The select box is both a field and a click target, so the same view is stored as
    // target.boxAllCheck and in viewSelect.
    view = Utils.findRequiredView(source, R.id.v_select, "field 'boxAllCheck' and method 'onViewClicked'");
    target.boxAllCheck = view;
    viewSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_tips, "field 'ivTips' and method 'onViewClicked'");
    target.ivTips = Utils.castView(view, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    viewTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button has no field on the activity; it is kept only here so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.tv_apply_goods, "method 'onViewClicked'");
    viewApplyGoods = view;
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
    ApplyGoodsActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpressCount = null;
    target.tvExpressMoney = null;
    target.boxAllCheck = null;
    target.rv = null;
    target.ivTips = null;

    viewSelect.setOnClickListener(null);
    viewSelect = null;
    viewTips.setOnClickListener(null);
    viewTips = null;
    viewApplyGoods.setOnClickListener(null);
    viewApplyGoods = null;
  }
}
