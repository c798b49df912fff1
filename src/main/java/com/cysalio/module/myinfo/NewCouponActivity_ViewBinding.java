/*
 * Looks up the activity's four @BindView views in the inflated source view and assigns them to its
 * fields; unbind nulls those fields again and refuses a second call. No listeners are attached
 * here; the activity sets its own in initViews.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leyi.egggame.R;

public class NewCouponActivity_ViewBinding implements Unbinder {
    private NewCouponActivity target;

    @UiThread
    public NewCouponActivity_ViewBinding(NewCouponActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_history_rcyc, "field 'recyclerView'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.coupon_history_swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.couponHistoryBtn = Utils.findRequiredViewAsType(source, R.id.coupon_history_btn, "field 'couponHistoryBtn'", TextView.class);
        target.coupon_title = Utils.findRequiredViewAsType(source, R.id.coupon_title, "field 'coupon_title'", TextView.class);
    }

    /**
     * Clearing this.target first makes a repeated unbind throw instead of passing silently.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewCouponActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.swipe = null;
        target.couponHistoryBtn = null;
        target.coupon_title = null;
    }
}
