/*
 * Binds GashaponCollectFragment's tip, set-count text, list and panel views from the inflated
 * layout, and routes taps on the background view to onViewClicked through a debouncing listener.
 * unbind clears those fields and the listener, and it can run only once.
 */
package com.cysalio.module.gashapon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.egggame.R;

public class GashaponCollectFragment_ViewBinding implements Unbinder {
  private GashaponCollectFragment target;

  private View bgView;

  @UiThread
  public GashaponCollectFragment_ViewBinding(GashaponCollectFragment target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvHasCollect = Utils.findRequiredViewAsType(source, R.id.tv_has_collect, "field 'tvHasCollect'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.clCollect = Utils.findRequiredViewAsType(source, R.id.cl_collect, "field 'clCollect'", ConstraintLayout.class);
    View view;
    // The background view is not stored on the fragment. It is kept in bgView only so that unbind
    // can detach its click listener.
    view = Utils.findRequiredView(source, R.id.v_bg, "method 'onViewClicked'");
    bgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GashaponCollectFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.tvHasCollect = null;
    target.rv = null;
    target.clCollect = null;

    bgView.setOnClickListener(null);
    bgView = null;
  }
}
