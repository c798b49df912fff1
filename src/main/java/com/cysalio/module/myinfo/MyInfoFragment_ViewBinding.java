/*
 * Connects MyInfoFragment to its inflated layout. The constructor looks up each required view
 * under the source view and stores nine of them in the fragment's fields. It attaches debounced
 * click listeners that all call the fragment's single onViewClicked(View), so that method has to
 * tell the clicked view apart itself, for example by its id. Each view that gets a listener is
 * also kept in a private field here so that unbind can detach it later. The constructor runs on
 * the UI thread once the layout exists, and unbind may be called at most once; a second call
 * throws.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.leyi.egggame.R;

/**
 * Holds the fragment and every clicked view between binding and unbinding; unbind nulls all of
 * these references, so an instance cannot be used again afterwards.
 */
public class MyInfoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is the only marker that the bindings
     * were already cleared.
     */
    private MyInfoFragment target;
    /**
     * Clicked views are kept because their anonymous listeners capture target; until unbind
     * removes the listeners, the view tree keeps the fragment reachable.
     */
    private View headImgClickView;
    private View tyInfoNum3ClickView;
    private View tyInfoNum1RootView;
    private View tyInfoNum2RootView;
    private View msgButtonView;
    private View daishouhuoView;
    private View yifahuoView;
    private View yiwanchengView;
    private View jiluView;
    private View yaoqingView;
    private View shouhuodizhiView;
    private View kefuView;
    private View bangzhuView;
    private View shezhiView;
    private View tyInfoNum3RootView;

    /**
     * Each findRequired lookup throws with the quoted description when the id is missing from
     * source or, for the typed variants, the view has another class. A layout change that drops or
     * retypes one of these ids therefore fails here at bind time instead of later as a null field.
     */
    @UiThread
    public MyInfoFragment_ViewBinding(final MyInfoFragment target, View source) {
        this.target = target;

        target.tvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tvDot'", TextView.class);
        // The head image is looked up once and used twice: castView stores it in the fragment
        // field, and the same View gets the click listener, so the field and the clickable view
        // are always the same object.
        View view = Utils.findRequiredView(source, R.id.my_info_head_img, "field 'myInfoHeadImg' and method 'onViewClicked'");
        target.myInfoHeadImg = Utils.castView(view, R.id.my_info_head_img, "field 'myInfoHeadImg'", ImageView.class);
        headImgClickView = view;
        // DebouncingOnClickListener drops quick repeated taps, so a double tap does not reach
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.myInfoNickTv = Utils.findRequiredViewAsType(source, R.id.my_info_nick_tv, "field 'myInfoNickTv'", TextView.class);
        target.myInfoNickId = Utils.findRequiredViewAsType(source, R.id.my_info_nick_id, "field 'myInfoNickId'", TextView.class);
        target.tvTyInfoNum1 = Utils.findRequiredViewAsType(source, R.id.tv_ty_info_num1, "field 'tvTyInfoNum1'", TextView.class);
        target.tvTyInfoNum2 = Utils.findRequiredViewAsType(source, R.id.tv_ty_info_num2, "field 'tvTyInfoNum2'", TextView.class);
        // Same pattern as the head image: tv_ty_info_num3 is both a field and a click target,
        // while its wrapper tv_ty_info_num3_root, bound near the end, is a separate click target
        // that calls the same method.
        view = Utils.findRequiredView(source, R.id.tv_ty_info_num3, "field 'tvTyInfoNum3' and method 'onViewClicked'");
        target.tvTyInfoNum3 = Utils.castView(view, R.id.tv_ty_info_num3, "field 'tvTyInfoNum3'", TextView.class);
        tyInfoNum3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cl_head = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'cl_head'", ConstraintLayout.class);
        target.lottieView = Utils.findRequiredViewAsType(source, R.id.my_info_qiandao_lottie, "field 'lottieView'", LottieAnimationView.class);
        // From here on, views are bound only for clicks; the fragment gets no field for them and
        // sees them only as the View argument of onViewClicked. The local view is reused for each
        // lookup, so the assignment to a private field is what keeps each reference for unbind.
        view = Utils.findRequiredView(source, R.id.tv_ty_info_num1_root, "method 'onViewClicked'");
        tyInfoNum1RootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ty_info_num2_root, "method 'onViewClicked'");
        tyInfoNum2RootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bn_msg, "method 'onViewClicked'");
        msgButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_info_daishouhuo_click, "method 'onViewClicked'");
        daishouhuoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_info_yifahuo_click, "method 'onViewClicked'");
        yifahuoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_info_yiwancheng_click, "method 'onViewClicked'");
        yiwanchengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_info_jilu_img, "method 'onViewClicked'");
        jiluView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_info_yaoqing_img, "method 'onViewClicked'");
        yaoqingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_info_shouhuodizhi_img, "method 'onViewClicked'");
        shouhuodizhiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_info_kefu_img, "method 'onViewClicked'");
        kefuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_info_bangzhu_img, "method 'onViewClicked'");
        bangzhuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_info_shezhi_img, "method 'onViewClicked'");
        shezhiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ty_info_num3_root, "method 'onViewClicked'");
        tyInfoNum3RootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Reads target into a local and clears this.target before anything else, so a repeated unbind
     * hits the IllegalStateException instead of clearing fields again; the local keeps the
     * fragment at hand while its fields are nulled.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulls every fragment field set in the constructor, so fragment code that touches these
        // views after unbind sees null.
        target.tvDot = null;
        target.myInfoHeadImg = null;
        target.myInfoNickTv = null;
        target.myInfoNickId = null;
        target.tvTyInfoNum1 = null;
        target.tvTyInfoNum2 = null;
        target.tvTyInfoNum3 = null;
        target.cl_head = null;
        target.lottieView = null;
        // Each listener is removed before its view reference is dropped; skipping the removal
        // would leave the view's listener still referencing the fragment.
        headImgClickView.setOnClickListener(null);
        headImgClickView = null;
        tyInfoNum3ClickView.setOnClickListener(null);
        tyInfoNum3ClickView = null;
        tyInfoNum1RootView.setOnClickListener(null);
        tyInfoNum1RootView = null;
        tyInfoNum2RootView.setOnClickListener(null);
        tyInfoNum2RootView = null;
        msgButtonView.setOnClickListener(null);
        msgButtonView = null;
        daishouhuoView.setOnClickListener(null);
        daishouhuoView = null;
        yifahuoView.setOnClickListener(null);
        yifahuoView = null;
        yiwanchengView.setOnClickListener(null);
        yiwanchengView = null;
        jiluView.setOnClickListener(null);
        jiluView = null;
        yaoqingView.setOnClickListener(null);
        yaoqingView = null;
        shouhuodizhiView.setOnClickListener(null);
        shouhuodizhiView = null;
        kefuView.setOnClickListener(null);
        kefuView = null;
        bangzhuView.setOnClickListener(null);
        bangzhuView = null;
        shezhiView.setOnClickListener(null);
        shezhiView = null;
        tyInfoNum3RootView.setOnClickListener(null);
        tyInfoNum3RootView = null;
    }
}
