/*
 * Binds SettingActivity's views. The constructor looks up each required view in the given root,
 * stores it in the activity's field, and sends debounced clicks on the check row to
 * SettingActivity.onClick. unbind undoes this by clearing every field and removing the row's
 * listener. A second unbind finds target null and throws.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.leyi.egggame.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    /**
     * Kept so that unbind can detach the click listener after the activity's field has been
     * cleared.
     */
    private View checkRowView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View view) {
        this.target = target;
        target.mSwiBackMusic = Utils.findRequiredViewAsType(view, R.id.set_music_bn_default, "field 'mSwiBackMusic'", Switch.class);
        target.mSwiSound = Utils.findRequiredViewAsType(view, R.id.set_music_bn_caozuo, "field 'mSwiSound'", Switch.class);
        target.tvLogOut = Utils.findRequiredViewAsType(view, R.id.tv_logOut, "field 'tvLogOut'", TextView.class);
        target.setAbout = Utils.findRequiredViewAsType(view, R.id.set_about_rl, "field 'setAbout'", RelativeLayout.class);
        // Fetched as a plain View first because it serves both the field and the click binding.
        // castView then checks that it is a RelativeLayout.
        View checkRow = Utils.findRequiredView(view, R.id.set_check_rl, "field 'set_check_rl' and method 'onClick'");
        target.set_check_rl = Utils.castView(checkRow, R.id.set_check_rl, "field 'set_check_rl'", RelativeLayout.class);
        checkRowView = checkRow;
        checkRow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.set_check_rl_line = Utils.findRequiredView(view, R.id.set_check_rl_line, "field 'set_check_rl_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Guards against a double unbind, since the fields and the listener can only be cleared
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSwiBackMusic = null;
        target.mSwiSound = null;
        target.tvLogOut = null;
        target.setAbout = null;
        target.set_check_rl = null;
        target.set_check_rl_line = null;
        // The listener is removed so the row no longer calls into the activity after unbinding.
        checkRowView.setOnClickListener(null);
        checkRowView = null;
    }
}
