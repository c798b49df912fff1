/*
 * Binds the gashapon room screen's views to the activity's fields. It looks up about forty views
 * in the given root, and about fifteen of them are clickable and route to the activity's one
 * onViewClicked handler. The chat input is the only view with a text watcher. Every clickable view
 * and the watcher are stored in fields, because unbind needs those same objects to detach them.
 * The constructor must run before any field of the activity is used. unbind may run only once;
 * after that, target is null and a second call throws.
 */
package com.cysalio.module.gashapon;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.leyi.egggame.R;
import com.cysalio.view.CircleProgressView;

import master.flame.danmaku.ui.widget.DanmakuView;

public class GashaponRoomActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null here means the bindings are already gone.
   */
  private GashaponRoomActivity target;

  /**
   * This field and the View fields below hold the clickable views, so unbind can reach each one
   * directly and remove its click listener.
   */
  private View backView;

  private View shareView;

  private View musicView;

  /**
   * Kept because removeTextChangedListener needs the very same instance that was added, or the
   * watcher would stay attached.
   */
  private TextWatcher chatInputWatcher;

  private View eggBgView;

  private View tryView;

  private View progressIconView;

  private View pushThreeView;

  private View pushTenView;

  private View pushOneView;

  private View danmuView;

  private View likeView;

  private View chatView;

  private View bangdanView;

  private View chatBgView;

  private View chatInputView;

  private View sendView;

  @UiThread
  public GashaponRoomActivity_ViewBinding(GashaponRoomActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no type check, since only View methods are needed on it.
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Debounced, so quick double taps on back do not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Not clickable, so it is looked up and cast in one call and not stored in this class.
    target.ivLunbo = Utils.findRequiredViewAsType(source, R.id.iv_lunbo, "field 'ivLunbo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_music, "field 'ivMusic' and method 'onViewClicked'");
    target.ivMusic = Utils.castView(view, R.id.iv_music, "field 'ivMusic'", ImageView.class);
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.glBottom = Utils.findRequiredViewAsType(source, R.id.gl_bottom, "field 'glBottom'", Guideline.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivEgg = Utils.findRequiredViewAsType(source, R.id.iv_egg, "field 'ivEgg'", ImageView.class);
    // Also a plain View, but unlike vBg it is clickable, so it is kept in eggBgView for unbinding.
    view = Utils.findRequiredView(source, R.id.v_egg_bg, "field 'vEggBg' and method 'onViewClicked'");
    target.vEggBg = view;
    eggBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.glPrice = Utils.findRequiredViewAsType(source, R.id.gl_price, "field 'glPrice'", Guideline.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_try, "field 'ivTry' and method 'onViewClicked'");
    target.ivTry = Utils.castView(view, R.id.iv_try, "field 'ivTry'", ImageView.class);
    tryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon is clickable while vProgress and the two progress texts below are display-only
    // bindings.
    view = Utils.findRequiredView(source, R.id.iv_progress, "field 'ivProgress' and method 'onViewClicked'");
    target.ivProgress = Utils.castView(view, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    progressIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vProgress = Utils.findRequiredView(source, R.id.v_progress, "field 'vProgress'");
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvProgress2 = Utils.findRequiredViewAsType(source, R.id.tv_progress2, "field 'tvProgress2'", TextView.class);
    // The three push buttons each bind an ImageView for the click and a separate TextView next to
    // it, so one tap target has a paired label.
    view = Utils.findRequiredView(source, R.id.iv_push_three, "field 'ivPushThree' and method 'onViewClicked'");
    target.ivPushThree = Utils.castView(view, R.id.iv_push_three, "field 'ivPushThree'", ImageView.class);
    pushThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPushThree = Utils.findRequiredViewAsType(source, R.id.tv_push_three, "field 'tvPushThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_push_ten, "field 'ivPushTen' and method 'onViewClicked'");
    target.ivPushTen = Utils.castView(view, R.id.iv_push_ten, "field 'ivPushTen'", ImageView.class);
    pushTenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPushTen = Utils.findRequiredViewAsType(source, R.id.tv_push_ten, "field 'tvPushTen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_push_one, "field 'ivPushOne' and method 'onViewClicked'");
    target.ivPushOne = Utils.castView(view, R.id.iv_push_one, "field 'ivPushOne'", ImageView.class);
    pushOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPushOne = Utils.findRequiredViewAsType(source, R.id.tv_push_one, "field 'tvPushOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_danmu, "field 'ivDanmu' and method 'onViewClicked'");
    target.ivDanmu = Utils.castView(view, R.id.iv_danmu, "field 'ivDanmu'", ImageView.class);
    danmuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bangdan, "field 'ivBangdan' and method 'onViewClicked'");
    target.ivBangdan = Utils.castView(view, R.id.iv_bangdan, "field 'ivBangdan'", ImageView.class);
    bangdanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field named flipper is bound from the view with id ll_catch_head; castView throws if
    // that view is not an AdapterViewFlipper.
    target.flipper = Utils.findRequiredViewAsType(source, R.id.ll_catch_head, "field 'flipper'", AdapterViewFlipper.class);
    target.progressCircle = Utils.findRequiredViewAsType(source, R.id.progress_circle, "field 'progressCircle'", CircleProgressView.class);
    // The chat background is clickable as well, so taps on it reach the same handler as the chat
    // buttons.
    view = Utils.findRequiredView(source, R.id.v_chat_bg, "field 'vChatBg' and method 'onViewClicked'");
    target.vChatBg = view;
    chatBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The error text names afterTextChanged because that is the activity method this input drives,
    // even though the hook used is onTextChanged.
    view = Utils.findRequiredView(source, R.id.et_chat, "field 'etChat' and method 'afterTextChanged'");
    target.etChat = Utils.castView(view, R.id.et_chat, "field 'etChat'", EditText.class);
    chatInputView = view;
    // Only onTextChanged forwards, so the activity hears each edit once; the other two callbacks
    // are left empty on purpose.
    chatInputWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The CharSequence is cast to Editable, and castParam throws if the text passed in is not
        // an Editable.
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(chatInputWatcher);
    // The send button is bound after the input, but the order does not matter because each lookup
    // searches source on its own.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These last views have no listeners, so they only need their fields nulled in unbind.
    target.clChat = Utils.findRequiredViewAsType(source, R.id.cl_chat, "field 'clChat'", ConstraintLayout.class);
    target.danMuView = Utils.findRequiredViewAsType(source, R.id.v_danmu, "field 'danMuView'", DanmakuView.class);
    target.frCollect = Utils.findRequiredViewAsType(source, R.id.fr_collect, "field 'frCollect'", FrameLayout.class);
    target.lottieOpen = Utils.findRequiredViewAsType(source, R.id.lottie_open, "field 'lottieOpen'", LottieAnimationView.class);
    target.lottieNd = Utils.findRequiredViewAsType(source, R.id.lottie_nd, "field 'lottieNd'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GashaponRoomActivity target = this.target;
    // Copying target to a local before clearing the field lets the rest of the method still reach
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the activity drop its view references once the bindings are
    // released.
    target.vBg = null;
    target.ivBack = null;
    target.ivShare = null;
    target.ivLunbo = null;
    target.ivMusic = null;
    target.glBottom = null;
    target.tvName = null;
    target.ivEgg = null;
    target.vEggBg = null;
    target.glPrice = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.ivTry = null;
    target.ivProgress = null;
    target.vProgress = null;
    target.tvProgress = null;
    target.tvProgress2 = null;
    target.ivPushThree = null;
    target.tvPushThree = null;
    target.ivPushTen = null;
    target.tvPushTen = null;
    target.ivPushOne = null;
    target.tvPushOne = null;
    target.ivDanmu = null;
    target.ivLike = null;
    target.ivChat = null;
    target.ivBangdan = null;
    target.flipper = null;
    target.progressCircle = null;
    target.vChatBg = null;
    target.etChat = null;
    target.tvSend = null;
    target.clChat = null;
    target.danMuView = null;
    target.frCollect = null;
    target.lottieOpen = null;
    target.lottieNd = null;

    // The listeners are cleared in the same order they were set in the constructor.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    eggBgView.setOnClickListener(null);
    eggBgView = null;
    tryView.setOnClickListener(null);
    tryView = null;
    progressIconView.setOnClickListener(null);
    progressIconView = null;
    pushThreeView.setOnClickListener(null);
    pushThreeView = null;
    pushTenView.setOnClickListener(null);
    pushTenView = null;
    pushOneView.setOnClickListener(null);
    pushOneView = null;
    danmuView.setOnClickListener(null);
    danmuView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    bangdanView.setOnClickListener(null);
    bangdanView = null;
    chatBgView.setOnClickListener(null);
    chatBgView = null;
    ((TextView) chatInputView).removeTextChangedListener(chatInputWatcher);
    // The watcher is removed just above, while both chatInputView and chatInputWatcher are still
    // set; nulling either one first would leave the watcher attached.
    chatInputWatcher = null;
    chatInputView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
