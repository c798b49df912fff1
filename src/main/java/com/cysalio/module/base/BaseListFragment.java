/*
 * Adds pull-to-refresh to BaseFragment. onViewCreated wires the layout's optional R.id.swipe to
 * this fragment, and onActivityCreated starts the first load by setting refreshing, showing the
 * spinner and calling the subclass's onRefresh. Subclasses load through loadData, which forwards
 * to loadGoods, and call finishLoading when a request ends to clear both the flag and the spinner.
 */
package com.cysalio.module.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cysalio.module.adapter.OnLoadMoreListener;
import com.leyi.egggame.R;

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
        refreshLayout = view.findViewById(R.id.swipe);
        // Layouts without R.id.swipe still work, because every later use of refreshLayout checks
        // for null.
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

    protected void loadData() {
        loadGoods();
    }

    protected void loadGoods() {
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
