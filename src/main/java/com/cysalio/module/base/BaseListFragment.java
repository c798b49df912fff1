package com.cysalio.module.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cysalio.module.adapter.OnLoadMoreListener;

/**
 * 下拉刷新+分页加载的列表, 分页状态在RecyclerAdapter里
 */
public abstract class BaseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    protected SwipeRefreshLayout refreshLayout;
    protected boolean refreshing;

    protected void initFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = findRefreshLayout(view);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 子类的onViewCreated完成后加载第一页
        refreshing = true;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        onRefresh();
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

    protected void loadData() {
        loadGoods();
    }

    protected void loadGoods() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * 刷新或加载更多结束(成功或失败)
     */
    protected void finishLoading() {
        refreshing = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
