package com.cysalio.module.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
        refreshLayout = findRefreshLayout(view);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    private SwipeRefreshLayout findRefreshLayout(View v) {
        if (v instanceof SwipeRefreshLayout) {
            return (SwipeRefreshLayout) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                SwipeRefreshLayout found = findRefreshLayout(vg.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData(true);
    }

    protected void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
