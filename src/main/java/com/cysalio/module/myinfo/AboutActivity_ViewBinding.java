/*
 * Binds an AboutActivity to its layout. The constructor finds the version text view and wires both
 * clickable rows to onViewClicked, keeping each row so its listener can be removed later. unbind
 * clears the target and every reference the constructor set, and may run only once.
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

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View rlMarkView;
    private View rlAgreementView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.tvCurVersion = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'tvCurVersion'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.rl_mark, "method 'onViewClicked'");
        rlMarkView = view;
        // DebouncingOnClickListener passes the clicked view to doClick, which hands it to
        // onViewClicked so the activity can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_agreement, "method 'onViewClicked'");
        rlAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCurVersion = null;

        // Listeners are removed before the views are dropped, so the rows no longer hold the
        // anonymous listeners that capture the activity.
        rlMarkView.setOnClickListener(null);
        rlMarkView = null;
        rlAgreementView.setOnClickListener(null);
        rlAgreementView = null;
    }
}
