/*
 * Connects the activity's views to its fields and routes clicks on four of them to onViewClicked.
 * The constructor looks up each required view by id in the source view, casts it into the matching
 * target field, and gives each clickable view a DebouncingOnClickListener. It also keeps those
 * views in fields. unbind reverses this by clearing the target fields and detaching the listeners,
 * and it can run only once.
 */
package com.cysalio.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.egggame.R;

public class PhoneLoginActivityPerson_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private PhoneLoginActivityPerson target;

    /**
     * The clickable views are kept here so unbind can remove their listeners.
     */
    private View view2131296360;
    private View view2131296992;
    private View view2131297001;
    private View view2131297040;

    @UiThread
    public PhoneLoginActivityPerson_ViewBinding(final PhoneLoginActivityPerson target, View source) {
        this.target = target;

        View view;
        // The "field ..." text is the description used in the error raised when the id is not
        // found in the layout.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source,R.id.et_code, "field 'mEtCode'", EditText.class);
        // The view found here is both cast into mTvCode and given a click listener; the same
        // pattern follows for tv_agreement, tv_login and bn_skip.
        view = Utils.findRequiredView(source,R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
        target.mTvCode = Utils.castView(view,R.id.tv_code, "field 'mTvCode'", TextView.class);
        view2131297001 = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to
        // onViewClicked, on top of the activity's own isFastClick check for login.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mLlInput is bound without a listener, so it never reaches onViewClicked.
        target.mLlInput = Utils.findRequiredViewAsType(source,R.id.ll_input, "field 'mLlInput'", LinearLayout.class);
        view = Utils.findRequiredView(source,R.id.tv_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
        target.mTvAgreement = Utils.castView(view,R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
        view2131297040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
        target.mTvLogin = Utils.castView(view,R.id.tv_login, "field 'mTvLogin'", TextView.class);
        view2131296992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source,R.id.title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source,R.id.bn_skip, "field 'bnSkip' and method 'onViewClicked'");
        target.bnSkip = Utils.castView(view,R.id.bn_skip, "field 'bnSkip'", TextView.class);
        view2131296360 = view;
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
        PhoneLoginActivityPerson target = this.target;
        // Clearing the field before anything else makes a repeated unbind throw here rather than
        // touch views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mEtCode = null;
        target.mTvCode = null;
        target.mLlInput = null;
        target.mTvAgreement = null;
        target.mTvLogin = null;
        target.mTvTitle = null;
        target.bnSkip = null;

        // Removing the listeners stops the views from keeping a reference to the activity through
        // the anonymous listeners.
        view2131297001.setOnClickListener(null);
        view2131297001 = null;
        view2131297040.setOnClickListener(null);
        view2131297040 = null;
        view2131296992.setOnClickListener(null);
        view2131296992 = null;
        view2131296360.setOnClickListener(null);
        view2131296360 = null;
    }
}
