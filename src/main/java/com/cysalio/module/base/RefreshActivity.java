/*
 * Activity form of the pull-to-refresh list. initView connects R.id.swipe to this activity,
 * startRefresh shows the spinner and calls the subclass's onRefresh, and finishRefresh hides the
 * spinner again.
 */
package com.cysalio.module.base;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cysalio.module.adapter.OnLoadMoreListener;
import com.leyi.egggame.R;

/**
 * 下拉刷新的列表界面, 布局中需有id为swipe的SwipeRefreshLayout
 */
public abstract class RefreshActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        // A subclass that overrides initView must call super; otherwise refreshLayout stays null,
        // no pull is heard and startRefresh shows no spinner.
        refreshLayout = findViewById(R.id.swipe);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    protected void loadGoodsPage() {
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
