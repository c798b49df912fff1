/*
 * Connects HomeMainFragment's thirteen annotated view fields and its bn_newly click to views
 * inside a source view, and undoes this in unbind. HomeMainFragment binds with its header layout
 * as the source, so every one of these views is looked up in the header rather than in the grid
 * layout the fragment returns. The constructor assigns the fields and attaches the click listener;
 * unbind clears all thirteen fields, detaches the listener and throws if called a second time.
 */
package com.cysalio.module.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.leyi.egggame.R;
import com.cysalio.view.LoopViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeMainFragment_ViewBinding implements Unbinder {
    private HomeMainFragment target;

    private View newlyButton;

    @UiThread
    public HomeMainFragment_ViewBinding(final HomeMainFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from the source or the view has a different
        // type; rectBanner is taken as a plain View because its field is declared as View.
        target.homeBanner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", LoopViewPager.class);
        target.rectBanner = butterknife.internal.Utils.findRequiredView(source, R.id.rect_banner, "field 'rectBanner'");
        target.bannerIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'bannerIndicator'", MagicIndicator.class);
        target.banner2Indicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner2_indicator, "field 'banner2Indicator'", MagicIndicator.class);
        target.actionIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.action_indicator, "field 'actionIndicator'", MagicIndicator.class);
        target.rvAction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_action, "field 'rvAction'", RecyclerView.class);
        target.titleStopic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_stopic, "field 'titleStopic'", ImageView.class);
        target.rvStopic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_stopic, "field 'rvStopic'", RecyclerView.class);
        target.titleNewGoods = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_new_goods, "field 'titleNewGoods'", ImageView.class);
        target.rvNewly = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_newly, "field 'rvNewly'", RecyclerView.class);
        target.banner2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner2, "field 'banner2'", LoopViewPager.class);
        target.titleHots = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_hots, "field 'titleHots'", ImageView.class);
        View view;
        // bn_newly is both a field and a click target, so it is found once, cast for the field,
        // and kept in newlyButton for unbind.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.bn_newly, "field 'bnNewly' and method 'onViewClicked'");
        target.bnNewly = butterknife.internal.Utils.castView(view, R.id.bn_newly, "field 'bnNewly'", ImageView.class);
        newlyButton = view;
        // The debouncing listener ignores a click arriving right after another, so a double tap
        // does not open the newest-toys screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeMainFragment target = this.target;
        // Clearing target before the fields makes a second unbind throw rather than repeat the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeBanner = null;
        target.rectBanner = null;
        target.bannerIndicator = null;
        target.banner2Indicator = null;
        target.actionIndicator = null;
        target.rvAction = null;
        target.titleStopic = null;
        target.rvStopic = null;
        target.titleNewGoods = null;
        target.rvNewly = null;
        target.banner2 = null;
        target.titleHots = null;
        target.bnNewly = null;

        // Detaching the listener drops its reference to the fragment held through target.
        newlyButton.setOnClickListener(null);
        newlyButton = null;
    }
}
