/*
 * Shows one tab of the user's orders as a paged list. newInstance stores the tab index in the
 * arguments. onViewCreated reads that index, sets up OrderAdapter with a header view and load-more
 * support, and then calls onRefresh. onRefresh and onLoadMoreRequested each set the adapter's
 * refresh flag and then call loadData, which requests the page the adapter reports as next from
 * getMyOrders and hands the result back to the adapter.
 */
package com.cysalio.module.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.leyi.egggame.R;
import com.cysalio.bean.OrderBean;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseListFragment;

public class OrderFragment extends BaseListFragment {

    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    private OrderAdapter pagingAdapter;
    private View topView;
    private int listPosition;
    private int pageLimit = 20;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Create the fragment through this method: onViewCreated reads getArguments() without a null
     * check.
     */
    public static OrderFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header is inflated without being attached; onViewCreated hands it to the adapter as
        // its top view.
        topView = inflater.inflate(R.layout.cb, container, false);
        View v = inflater.inflate(R.layout.ca, container, false);
        // Binding happens here, before onViewCreated, which uses rvOrder.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState);
        listPosition = getArguments().getInt("position");
        pagingAdapter = new OrderAdapter(getContext(), R.layout.c_);
        pagingAdapter.setTopView(topView);
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.setAdapter(pagingAdapter);
        pagingAdapter.setPageSize(15);
        pagingAdapter.setShowEndHint(true);
        pagingAdapter.setLoadingMoreResource(R.layout.f9);
        pagingAdapter.setOnLoadMoreListener(this);
        // The first load runs last, once the adapter and its listener exist, because loadData
        // reads pagingAdapter.
        onRefresh();
    }

    @Override
    protected void loadData() {
        // The first argument is the tab index plus one as a string; for example, tab 0 requests
        // "1".
        getApi().getMyOrders(""+(listPosition+1),pagingAdapter.getNextPage()).enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object data, int state) {
                        handleOrderResult((BaseEntity<OrderBean>) data, state);
                    }
                    public void handleOrderResult(BaseEntity<OrderBean> data, int state){
                        // A positive state counts as success and passes data.data.list to the
                        // adapter; otherwise the adapter gets onLoadError. finishLoading runs in
                        // both cases.
                        if(state>0){
                            pagingAdapter.onLoadSuccess(data.data.list);
                        }else{
                            pagingAdapter.onLoadError();
                        }
                        finishLoading();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The two entry points differ only in this flag, true here and false in
        // onLoadMoreRequested; both then run the same loadData.
        pagingAdapter.setRefresh(true);
        loadData();
    }
    @Override
    public void onLoadMoreRequested() {
        pagingAdapter.setRefresh(false);
        loadData();
    }
}
