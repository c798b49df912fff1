/*
 * Binds the reward dialog's views. It looks up the pager, the indicator, the frame-animation image
 * and three image buttons inside the given root view and assigns them to the dialog's fields.
 * Clicks on the close, left and right buttons all go to the dialog's single onViewClicked handler.
 * Those three clickable views are also kept here so unbind can detach their listeners. unbind may
 * run only once after construction; a second call throws.
 */
package com.cysalio.module.gashapon;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.egggame.R;
import com.cysalio.view.FrameAnimiImage;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GashaponRewardDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null doubles as the "already unbound" marker.
   */
  private GashaponRewardDialog target;

  /**
   * Each clickable view is kept so unbind can clear its listener without searching the hierarchy
   * again.
   */
  private View leftView;

  private View closeView;

  private View rightView;

  @UiThread
  public GashaponRewardDialog_ViewBinding(GashaponRewardDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from source, so every listed view must
    // exist in the dialog layout.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap reaches the
    // dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons share one handler and pass the tapped view, so the dialog must tell
        // them apart by that view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.frGuang = Utils.findRequiredViewAsType(source, R.id.fr_guang, "field 'frGuang'", FrameAnimiImage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GashaponRewardDialog target = this.target;
    // Guards against a second unbind after the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.ivClose = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.indicator = null;
    target.frGuang = null;

    // Detaching the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer reference it.
    closeView.setOnClickListener(null);
    closeView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
