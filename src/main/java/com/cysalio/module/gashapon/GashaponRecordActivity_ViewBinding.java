/*
 * Looks up the record screen's list, refresh layout and title views by id and assigns them to its
 * annotated fields, failing if any is missing or of another type; unbind sets those fields back to
 * null.
 */
package com.cysalio.module.gashapon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.leyi.egggame.R;

public class GashaponRecordActivity_ViewBinding implements Unbinder {
  private GashaponRecordActivity target;

  @UiThread
  public GashaponRecordActivity_ViewBinding(GashaponRecordActivity target, View source) {
    this.target = target;

    target.rv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GashaponRecordActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call. The view fields are then
    // nulled so the screen no longer holds them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.swipe = null;
    target.tvTitle = null;
  }
}
