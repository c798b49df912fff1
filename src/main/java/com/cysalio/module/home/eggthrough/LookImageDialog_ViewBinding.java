/*
 * ButterKnife binder for LookImageDialog. The constructor finds the four views in the inflated
 * layout and assigns them to the dialog's fields; unbind clears those fields again.
 */
package com.cysalio.module.home.eggthrough;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.egggame.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LookImageDialog_ViewBinding implements Unbinder {
  private LookImageDialog target;

  private View viewTvSend;

  @UiThread
  public LookImageDialog_ViewBinding(final LookImageDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when a view is missing or has the wrong type, so a layout without
    // these ids fails at bind time.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.ivEgg = Utils.findRequiredViewAsType(source, R.id.iv_egg, "field 'ivEgg'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    // Debouncing listener that forwards to onViewClicked; any later setOnClickListener call on
    // tvSend replaces it.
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
    LookImageDialog target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.ivEgg = null;
    target.tvName = null;
    target.tvSend = null;

    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
