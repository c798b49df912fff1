/*
 * Binds the rank dialog's close icon, list, title, spacer and background from the layout. The
 * close icon is looked up once, cast to ImageView, and given a debouncing click listener that
 * calls onViewClicked. unbind nulls these fields and removes the listener, and it throws if called
 * a second time.
 */
package com.cysalio.module.gashapon;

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

public class GashaponCollectRankFragment_ViewBinding implements Unbinder {
  private GashaponCollectRankFragment target;

  private View closeView;

  @UiThread
  public GashaponCollectRankFragment_ViewBinding(GashaponCollectRankFragment target,
      View source) {
    this.target = target;

    View view;
    // The same lookup serves both the ivClose field and the click binding, and closeView keeps the
    // view so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // space and ivBg are plain View fields, so no cast is made for them.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.ivBg = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GashaponCollectRankFragment target = this.target;
    // The target is nulled on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rvList = null;
    target.tvTitle = null;
    target.space = null;
    target.ivBg = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
