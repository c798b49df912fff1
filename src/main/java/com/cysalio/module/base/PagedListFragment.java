/*
 * List base paged by number. onViewCreated connects the optional R.id.swipe layout. A pull resets
 * page to 1 and calls loadData(true); the subclass advances page itself and calls finishRefresh
 * when a load ends to stop the spinner.
 */
package com.cysalio.module.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.leyi.egggame.R;

/**
 * 按页码分页的列表, 页码由子类维护
 */
public abstract class PagedListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected int page = 1;
    private SwipeRefreshLayout refreshLayout;

    protected abstract void loadData(boolean isRefresh);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.swipe);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting before the call means a request made with isRefresh true always reads page 1.
        page = 1;
        loadData(true);
    }

    protected void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
