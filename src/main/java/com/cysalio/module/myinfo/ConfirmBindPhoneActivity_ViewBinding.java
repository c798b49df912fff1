/*
 * Binds ConfirmBindPhoneActivity to its layout: the phone text view, plus the change text view,
 * which is both stored in a field and wired to onViewClicked through a debouncing listener. unbind
 * undoes each step and throws if it is called again.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.egggame.R;

public class ConfirmBindPhoneActivity_ViewBinding implements Unbinder {
    private ConfirmBindPhoneActivity target;

    private View tvChangeView;

    @UiThread
    public ConfirmBindPhoneActivity_ViewBinding(ConfirmBindPhoneActivity target, View source) {
        this.target = target;

        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // A single lookup serves both the field and the click method. castView checks that the
        // view is a TextView, and the raw view is kept so unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
        target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
        tvChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked takes no argument, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmBindPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.tvChange = null;

        // The listener is cleared before the reference is dropped, so the view no longer reaches
        // the activity through it.
        tvChangeView.setOnClickListener(null);
        tvChangeView = null;
    }
}
