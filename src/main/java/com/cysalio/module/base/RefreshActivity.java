package com.cysalio.module.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cysalio.module.adapter.OnLoadMoreListener;

/**
 * 下拉刷新的列表界面, 布局中需有一个SwipeRefreshLayout
 */
public abstract class RefreshActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        refreshLayout = findRefreshLayout(findViewById(android.R.id.content));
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

    protected void loadGoodsPage() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * 显示刷新动画并加载第一页
     */
    protected void startRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        onRefresh();
    }

    protected void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
