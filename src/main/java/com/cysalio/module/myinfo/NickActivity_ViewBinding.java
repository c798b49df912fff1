/*
 * Attaches NickActivity to its layout. The save view becomes tvSave and forwards debounced clicks
 * to onViewClicked(). The name view becomes etName, with a TextWatcher that forwards every
 * onTextChanged to the activity's afterTextChanged. The views and the watcher are kept here so
 * unbind can detach them, and unbind throws if called twice.
 */
package com.cysalio.module.myinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.egggame.R;

public class NickActivity_ViewBinding implements Unbinder {
    private NickActivity target;
    private View saveClickView;
    private View nameView;
    private TextWatcher textWatcher;

    @UiThread
    public NickActivity_ViewBinding(final NickActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        saveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'afterTextChanged'");
        target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
        nameView = view;
        // Only onTextChanged does anything. castParam casts the CharSequence to Editable, which
        // holds for an EditText's text, so the activity is told during each change, not only after
        // it.
        textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
            }
        };
        ((TextView)view).addTextChangedListener(textWatcher);
    }

    @Override
    @CallSuper
    public void unbind() {
        NickActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this.target first makes a second unbind throw before any view is touched.
        this.target = null;
        target.tvSave = null;
        target.etName = null;
        // The watcher is removed using the same instance that was added, which is why it is kept
        // in a field; only then are the references dropped.
        saveClickView.setOnClickListener(null);
        saveClickView = null;
        ((TextView)nameView).removeTextChangedListener(textWatcher);
        textWatcher = null;
        nameView = null;
    }
}
