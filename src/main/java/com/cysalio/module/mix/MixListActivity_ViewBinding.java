/*
 * Routes taps on bn_rule to MixListActivity.onViewClicked through a debouncing listener, and
 * unbind detaches that listener. It sets no fields on the activity, and a second unbind throws.
 */
package com.cysalio.module.mix;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.egggame.R;

public class MixListActivity_ViewBinding implements Unbinder {
  private MixListActivity target;
  /**
   * Held only so that unbind can remove its listener.
   */
  private View viewBnRule;

  @UiThread
  public MixListActivity_ViewBinding(final MixListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bn_rule, "method 'onViewClicked'");
    viewBnRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBnRule.setOnClickListener(null);
    viewBnRule = null;
  }
}
