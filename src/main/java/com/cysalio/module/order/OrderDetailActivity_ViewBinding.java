/*
 * Binds the views of an order-detail screen from a root view onto fields of OrderDetailActivity,
 * and attaches click handling to four of them. The constructor does every lookup in one pass. It
 * wires order_type_songhuoing_root, order_type_songhuoing_num_copy,
 * order_type_songhuoing_chongfa_copy and order_type_songhuoing_chongfa_dingdanNum_copy to the
 * activity's onViewClicked and keeps those four views in its own fields. unbind reverses this: it
 * clears each field the constructor set on the activity, detaches the four listeners and drops its
 * reference to the activity, and it may be called only once per binding.
 */
package com.cysalio.module.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.egggame.R;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object calls unbind when the views go
 * away; until then the activity's view fields and the four click listeners stay live.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from order_type_songhuoing_root; the next
   * three view fields do the same for their own clickable views.
   */
  private View viewSonghuoingRoot;

  private View viewNumCopy;

  private View viewChongfaCopy;

  private View viewDingdanNumCopy;

  /**
   * Marked to run on the main thread; source is the root under which every id below is searched.
   * Every lookup is required: if an id is missing from the layout or its view has a different
   * class than the field expects, construction stops with an exception and the fields after it
   * stay unset.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message, to name the field that could
    // not be bound.
    target.order_type_root1 = Utils.findRequiredViewAsType(source, R.id.order_type_root1, "field 'order_type_root1'", ConstraintLayout.class);
    target.orderTypeSonghuoingRcyc = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_rcyc, "field 'orderTypeSonghuoingRcyc'", RecyclerView.class);
    target.order_type_img2 = Utils.findRequiredViewAsType(source, R.id.order_type_img2, "field 'order_type_img2'", ImageView.class);
    target.order_type_text_type2 = Utils.findRequiredViewAsType(source, R.id.order_type_text_type2, "field 'order_type_text_type2'", TextView.class);
    target.order_type_img3 = Utils.findRequiredViewAsType(source, R.id.order_type_img3, "field 'order_type_img3'", ImageView.class);
    target.order_type_text_type3 = Utils.findRequiredViewAsType(source, R.id.order_type_text_type3, "field 'order_type_text_type3'", TextView.class);
    target.order_type_text = Utils.findRequiredViewAsType(source, R.id.order_type_text, "field 'order_type_text'", TextView.class);
    // Clickable views are first fetched untyped so one reference can serve three uses: cast into
    // the activity field, kept for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.order_type_songhuoing_root, "field 'order_type_songhuoing_root' and method 'onViewClicked'");
    // The class check happens here in castView; its message names only the field, while the lookup
    // message above also names onViewClicked.
    target.order_type_songhuoing_root = Utils.castView(view, R.id.order_type_songhuoing_root, "field 'order_type_songhuoing_root'", ConstraintLayout.class);
    viewSonghuoingRoot = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still pending on the main thread, so a quick repeat tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four clickable views call the same onViewClicked with the tapped view, so the
        // activity has to tell them apart from that view, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    // This field keeps the plain View type, so only the presence of the id is checked, not its
    // class.
    target.order_type_songhuoing_xuxian = Utils.findRequiredView(source, R.id.order_type_songhuoing_xuxian, "field 'order_type_songhuoing_xuxian'");
    target.order_type_songhuoing_text = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_text, "field 'order_type_songhuoing_text'", TextView.class);
    target.order_type_songhuoing_time = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_time, "field 'order_type_songhuoing_time'", TextView.class);
    target.order_type_songhuoing_name = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_name, "field 'order_type_songhuoing_name'", TextView.class);
    target.order_type_songhuoing_phone = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_phone, "field 'order_type_songhuoing_phone'", TextView.class);
    target.order_type_songhuoing_add = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_add, "field 'order_type_songhuoing_add'", TextView.class);
    target.order_type_songhuoing_addcast_root = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_addcast_root, "field 'order_type_songhuoing_addcast_root'", LinearLayout.class);
    target.order_type_songhuoing_addcast = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_addcast, "field 'order_type_songhuoing_addcast'", TextView.class);
    target.order_type_songhuoing_num_root = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_num_root, "field 'order_type_songhuoing_num_root'", ConstraintLayout.class);
    target.order_type_songhuoing_num = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_num, "field 'order_type_songhuoing_num'", AppCompatTextView.class);
    target.order_type_songhuoing_tijiao_root = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_tijiao_root, "field 'order_type_songhuoing_tijiao_root'", LinearLayout.class);
    target.order_type_songhuoing_tijiao = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_tijiao, "field 'order_type_songhuoing_tijiao'", TextView.class);
    target.order_type_songhuoing_fahuo_root = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_fahuo_root, "field 'order_type_songhuoing_fahuo_root'", LinearLayout.class);
    target.order_type_songhuoing_fahuo = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_fahuo, "field 'order_type_songhuoing_fahuo'", TextView.class);
    // Same sequence as for order_type_songhuoing_root: one lookup, a cast into the field, the
    // reference stored in viewNumCopy, then the listener.
    view = Utils.findRequiredView(source, R.id.order_type_songhuoing_num_copy, "field 'order_type_songhuoing_num_copy' and method 'onViewClicked'");
    target.order_type_songhuoing_num_copy = Utils.castView(view, R.id.order_type_songhuoing_num_copy, "field 'order_type_songhuoing_num_copy'", TextView.class);
    viewNumCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.order_type_songhuoing_chongfa_root = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_chongfa_root, "field 'order_type_songhuoing_chongfa_root'", ConstraintLayout.class);
    target.order_type_songhuoing_chongfa = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_chongfa, "field 'order_type_songhuoing_chongfa'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.order_type_songhuoing_chongfa_copy, "field 'order_type_songhuoing_chongfa_copy' and method 'onViewClicked'");
    target.order_type_songhuoing_chongfa_copy = Utils.castView(view, R.id.order_type_songhuoing_chongfa_copy, "field 'order_type_songhuoing_chongfa_copy'", TextView.class);
    viewChongfaCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.order_type_songhuoing_chongfa_dingdanNum_root = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_chongfa_dingdanNum_root, "field 'order_type_songhuoing_chongfa_dingdanNum_root'", ConstraintLayout.class);
    target.order_type_songhuoing_chongfa_dingdanNum = Utils.findRequiredViewAsType(source, R.id.order_type_songhuoing_chongfa_dingdanNum, "field 'order_type_songhuoing_chongfa_dingdanNum'", AppCompatTextView.class);
    // Last clickable view; the reference in viewDingdanNumCopy is what unbind uses to remove this
    // listener.
    view = Utils.findRequiredView(source, R.id.order_type_songhuoing_chongfa_dingdanNum_copy, "field 'order_type_songhuoing_chongfa_dingdanNum_copy' and method 'onViewClicked'");
    target.order_type_songhuoing_chongfa_dingdanNum_copy = Utils.castView(view, R.id.order_type_songhuoing_chongfa_dingdanNum_copy, "field 'order_type_songhuoing_chongfa_dingdanNum_copy'", TextView.class);
    viewDingdanNumCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining lookups bind views without listeners, so nothing more needs to be remembered
    // for unbind.
    target.order_type_old_order_img1 = Utils.findRequiredViewAsType(source, R.id.order_type_old_order_img1, "field 'order_type_old_order_img1'", ImageView.class);
    target.order_type_old_order_img2 = Utils.findRequiredViewAsType(source, R.id.order_type_old_order_img2, "field 'order_type_old_order_img2'", ImageView.class);
    target.order_type_root2 = Utils.findRequiredViewAsType(source, R.id.order_type_root2, "field 'order_type_root2'", ConstraintLayout.class);
    target.order_type_img22 = Utils.findRequiredViewAsType(source, R.id.order_type_img22, "field 'order_type_img22'", ImageView.class);
    target.order_type_text2 = Utils.findRequiredViewAsType(source, R.id.order_type_text2, "field 'order_type_text2'", TextView.class);
    target.order_type_text21 = Utils.findRequiredViewAsType(source, R.id.order_type_text21, "field 'order_type_text21'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first while the activity stays reachable for
    // nulling its fields.
    OrderDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbind cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled, so the activity no longer holds views from
    // the released hierarchy; a field bound above but left out here would keep its view alive.
    target.order_type_root1 = null;
    target.orderTypeSonghuoingRcyc = null;
    target.order_type_img2 = null;
    target.order_type_text_type2 = null;
    target.order_type_img3 = null;
    target.order_type_text_type3 = null;
    target.order_type_text = null;
    target.order_type_songhuoing_root = null;
    target.order_type_songhuoing_xuxian = null;
    target.order_type_songhuoing_text = null;
    target.order_type_songhuoing_time = null;
    target.order_type_songhuoing_name = null;
    target.order_type_songhuoing_phone = null;
    target.order_type_songhuoing_add = null;
    target.order_type_songhuoing_addcast_root = null;
    target.order_type_songhuoing_addcast = null;
    target.order_type_songhuoing_num_root = null;
    target.order_type_songhuoing_num = null;
    target.order_type_songhuoing_tijiao_root = null;
    target.order_type_songhuoing_tijiao = null;
    target.order_type_songhuoing_fahuo_root = null;
    target.order_type_songhuoing_fahuo = null;
    target.order_type_songhuoing_num_copy = null;
    target.order_type_songhuoing_chongfa_root = null;
    target.order_type_songhuoing_chongfa = null;
    target.order_type_songhuoing_chongfa_copy = null;
    target.order_type_songhuoing_chongfa_dingdanNum_root = null;
    target.order_type_songhuoing_chongfa_dingdanNum = null;
    target.order_type_songhuoing_chongfa_dingdanNum_copy = null;
    target.order_type_old_order_img1 = null;
    target.order_type_old_order_img2 = null;
    target.order_type_root2 = null;
    target.order_type_img22 = null;
    target.order_type_text2 = null;
    target.order_type_text21 = null;

    // Removing each listener drops the anonymous listener, which captures the activity, from its
    // view; the stored view references are then nulled as well.
    viewSonghuoingRoot.setOnClickListener(null);
    viewSonghuoingRoot = null;
    viewNumCopy.setOnClickListener(null);
    viewNumCopy = null;
    viewChongfaCopy.setOnClickListener(null);
    viewChongfaCopy = null;
    viewDingdanNumCopy.setOnClickListener(null);
    viewDingdanNumCopy = null;
  }
}
