/*
 * Connects the dialog's annotated view fields to views found in the inflated layout and wires the
 * close button to onViewClicked. The constructor looks up each required view by id and fails if
 * one is missing or of the wrong type. unbind clears the fields and the click listener again.
 */
package com.cysalio.module.gashapon;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.leyi.egggame.R;

public class GashaponDetailFragment_ViewBinding implements Unbinder {
  private GashaponDetailFragment target;

  private View closeView;

  @UiThread
  public GashaponDetailFragment_ViewBinding(final GashaponDetailFragment target, View source) {
    this.target = target;

    target.rvList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    View view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = butterknife.internal.Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap runs onViewClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivBg = butterknife.internal.Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.spTop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sp_top, "field 'spTop'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GashaponDetailFragment target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.ivClose = null;
    target.ivBg = null;
    target.spTop = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
