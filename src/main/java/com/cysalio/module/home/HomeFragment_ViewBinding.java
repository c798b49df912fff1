/*
 * Connects HomeFragment's three annotated view fields and its search click to views found under a
 * source view, and undoes this in unbind. The constructor assigns the fields and attaches a
 * debouncing listener to bn_search that calls onViewClicked; unbind clears the same fields,
 * detaches the listener and refuses a second call.
 */
package com.cysalio.module.home;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.leyi.egggame.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View searchButton;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, so a layout
        // mismatch surfaces at binding time.
        target.kindIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.kind_indicator, "field 'kindIndicator'", MagicIndicator.class);
        target.kindViewpager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.kind_viewpager, "field 'kindViewpager'", ViewPager.class);
        target.stubError = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.stub_error, "field 'stubError'", ViewStub.class);
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.bn_search, "method 'onViewClicked'");
        searchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // The target is cleared first, so a second unbind throws; the nulled fields are what
        // HomeFragment checks before touching views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.kindIndicator = null;
        target.kindViewpager = null;
        target.stubError = null;

        searchButton.setOnClickListener(null);
        searchButton = null;
    }
}
