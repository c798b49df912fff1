/*
 * Binds the activity's list, swipe-refresh layout and title into its fields. There are no click
 * bindings, so unbind only nulls those three fields, and it throws if called a second time.
 */
package com.cysalio.module.gashapon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.egggame.R;

public class GashaponComposeActivity_ViewBinding implements Unbinder {
  private GashaponComposeActivity target;

  @UiThread
  public GashaponComposeActivity_ViewBinding(GashaponComposeActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GashaponComposeActivity target = this.target;
    // The target is cleared on the first call, which is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipe = null;
    target.tvTitle = null;
  }
}
