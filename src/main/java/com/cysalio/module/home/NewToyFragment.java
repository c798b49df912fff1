/*
 * Shows a paged two-column grid of the newest toys under a fixed page title. onViewCreated builds
 * a ToyGridAdapter that calls back into this fragment for more pages. loadData requests the
 * adapter's next page and passes either the result or the failure back to the adapter.
 * Pull-to-refresh and load-more both go through loadData and differ only in the refresh flag they
 * set on the adapter beforehand.
 */
package com.cysalio.module.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.egggame.R;
import com.cysalio.bean.ToyListWrap;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.GridSpacingDecoration;
import com.cysalio.module.adapter.GridSpanSizeLookup;
import com.cysalio.module.base.BaseListFragment;
import com.cysalio.utils.APPUtils;

public class NewToyFragment extends BaseListFragment {
    private ToyGridAdapter listAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("今日上新");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = findView(R.id.recycle);
        listAdapter = new ToyGridAdapter(getContext());
        listAdapter.setPageSize(20);
        listAdapter.setOnLoadMoreListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(listAdapter, 2));
        recyclerView.setLayoutManager(layoutManager);
        int horSpacing = APPUtils.getWidth(getContext(), 2.0f);
        int topSpacing = APPUtils.getWidth(getContext(), 3.2f);
        recyclerView.addItemDecoration(new GridSpacingDecoration(horSpacing, topSpacing, horSpacing, topSpacing, layoutManager.getSpanSizeLookup()));
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void loadData() {
        // The page to request is read from the adapter, which is why onRefresh and
        // onLoadMoreRequested set its refresh flag before calling loadData.
        getApi2().getNewestToys(listAdapter.getNextPage()).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object rsp, int code) {
                handleResult((BaseEntity<ToyListWrap>) rsp, code);
            }

            public void handleResult(BaseEntity<ToyListWrap> rsp, int code) {
                // A positive code counts as success and hands the list to the adapter, while zero
                // or below reports an error. finishLoading runs in both cases, so the loading
                // state always ends.
                if (code > 0) {
                    listAdapter.onLoadSuccess(rsp.data.getList());
                } else {
                    listAdapter.onLoadError();
                }
                finishLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g2;
    }

    @Override
    public void onRefresh() {
        listAdapter.setRefresh(true);
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        listAdapter.setRefresh(false);
        loadData();
    }
}
