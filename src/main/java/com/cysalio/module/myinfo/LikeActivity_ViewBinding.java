/*
 * Binds LikeActivity's three view fields by id within the given root view and clears them again on
 * unbind. findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout
 * must contain all three ids. unbind can run only once, because it nulls the stored activity.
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

public class LikeActivity_ViewBinding implements Unbinder {
    private LikeActivity activity;

    @UiThread
    public LikeActivity_ViewBinding(LikeActivity activity, View view) {
        this.activity = activity;
        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.ac_like_refresh, "field 'swipeRefreshLayout'",
                SwipeRefreshLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.ac_like_rcyc, "field 'recyclerView'",
                RecyclerView.class);
        activity.acLikeDelect = Utils.findRequiredViewAsType(view, R.id.ac_like_delect, "field 'acLikeDelect'",
                TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LikeActivity activity = this.activity;
        if (activity == null) {
            // A second unbind finds the activity already nulled and throws IllegalStateException.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.swipeRefreshLayout = null;
            activity.recyclerView = null;
            activity.acLikeDelect = null;
        }
    }
}
