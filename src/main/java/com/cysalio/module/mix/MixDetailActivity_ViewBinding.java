/*
 * Connects the layout's views to MixDetailActivity's fields and click handler, and undoes that in
 * unbind. The constructor looks up each required view in source, casting it when the field has a
 * type. It routes iv_toy, bn_detail, bn_mix and baser to onViewClicked through debouncing
 * listeners. Those four clickable views are kept so that unbind can clear their listeners after it
 * nulls the activity's fields.
 */
package com.cysalio.module.mix;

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
import com.cysalio.utils.CusProgressView;

import me.grantland.widget.AutofitTextView;

public class MixDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then sees null and throws.
   */
  private MixDetailActivity target;
  /**
   * The clickable views are held only so that unbind can remove their listeners.
   */
  private View viewIvToy;
  private View viewBnDetail;
  private View viewBnMix;
  private View viewBaser;

  @UiThread
  public MixDetailActivity_ViewBinding(final MixDetailActivity target, View source) {
    this.target = target;

    // Reused holder for each lookup of a clickable view.
    View view;
    // iv_toy is both a field and a click target, so it is found once and used for both.
    view = Utils.findRequiredView(source, R.id.iv_toy, "field 'ivToy' and method 'onViewClicked'");
    target.ivToy = Utils.castView(view, R.id.iv_toy, "field 'ivToy'", ImageView.class);
    viewIvToy = view;
    // ButterKnife's DebouncingOnClickListener filters repeated clicks before it calls doClick,
    // which forwards the view to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // base is stored untyped, as a plain View.
    target.base = Utils.findRequiredView(source, R.id.base, "field 'base'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRepertory = Utils.findRequiredViewAsType(source, R.id.tv_repertory, "field 'tvRepertory'", TextView.class);
    target.tvMixLimit = Utils.findRequiredViewAsType(source, R.id.tv_mix_limit, "field 'tvMixLimit'", TextView.class);
    target.tvMixed = Utils.findRequiredViewAsType(source, R.id.tv_mixed, "field 'tvMixed'", AutofitTextView.class);
    target.labelPro = Utils.findRequiredViewAsType(source, R.id.label_pro, "field 'labelPro'", TextView.class);
    target.vProgress = Utils.findRequiredViewAsType(source, R.id.v_progress, "field 'vProgress'", CusProgressView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // bn_detail, bn_mix and baser are click targets only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.bn_detail, "method 'onViewClicked'");
    viewBnDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_mix, "method 'onViewClicked'");
    viewBnMix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baser, "method 'onViewClicked'");
    viewBaser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the target first so that a repeated call fails at once, then clears all twelve view
   * fields and detaches the four click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    MixDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToy = null;
    target.base = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvRepertory = null;
    target.tvMixLimit = null;
    target.tvMixed = null;
    target.labelPro = null;
    target.vProgress = null;
    target.rvList = null;
    target.tvProgress = null;

    // Detaching the listeners releases the anonymous classes, which hold the activity through the
    // captured target.
    viewIvToy.setOnClickListener(null);
    viewIvToy = null;
    viewBnDetail.setOnClickListener(null);
    viewBnDetail = null;
    viewBnMix.setOnClickListener(null);
    viewBnMix = null;
    viewBaser.setOnClickListener(null);
    viewBaser = null;
  }
}
