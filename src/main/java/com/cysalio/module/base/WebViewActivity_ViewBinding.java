/*
 * ButterKnife binding for WebViewActivity. The constructor finds each annotated view in the
 * inflated layout, assigns it to the activity's field and wires a click listener on the share icon
 * to onViewClicked. unbind reverses this by nulling those fields and detaching the listener, and
 * it can succeed only once.
 */
package com.cysalio.module.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalio.view.AutoToolbar;
import com.tencent.smtt.sdk.WebView;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    /**
     * Kept so that unbind can still remove the click listener after the activity's ivShare field
     * has been cleared.
     */
    private View shareView;

    @UiThread
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the given field description if the id is missing or
        // has another view type, so the layout and these fields must stay in step.
        target.tvTitle = Utils.findRequiredViewAsType(source, com.leyi.egggame.R.id.title, "field 'tvTitle'", TextView.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, com.leyi.egggame.R.id.iv_title, "field 'ivTitle'", ImageView.class);
        View view = Utils.findRequiredView(source, com.leyi.egggame.R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, com.leyi.egggame.R.id.iv_share, "field 'ivShare'", ImageView.class);
        shareView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, com.leyi.egggame.R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, com.leyi.egggame.R.id.webView, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivTitle = null;
        target.ivShare = null;
        target.toolbar = null;
        target.mWebView = null;

        shareView.setOnClickListener(null);
        shareView = null;
    }
}
