/*
 * Shows a paged two-column grid of toys for one toy type, held at a tab position under
 * HomeFragment. The type and position come from the arguments set by newInstance. Whenever the
 * fragment becomes visible or an event with code 2012 arrives, it asks the parent for the type now
 * at its position. If the capsule type differs, it switches to that type and reloads as a refresh.
 * Pull-to-refresh also asks the parent to reload its toy types.
 */
package com.cysalio.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.leyi.egggame.R;
import com.cysalio.bean.ToyListWrap;
import com.cysalio.bean.ToyType;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.GridSpacingDecoration;
import com.cysalio.module.adapter.GridSpanSizeLookup;
import com.cysalio.module.base.BaseListFragment;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.utils.APPUtils;

import de.greenrobot.event.EventBus;

public class ToyListFragment extends BaseListFragment {
    /**
     * The index of this fragment's tab, used to ask the parent HomeFragment which type to show.
     */
    private int position;

    public static Fragment newInstance(ToyType toyType, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("type", toyType);
        bundle.putInt("pos", position);
        ToyListFragment fragment = new ToyListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private ToyType toyType;
    private ToyGridAdapter toyAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toyType = getArguments().getParcelable("type");
        position = getArguments().getInt("pos");
        toyAdapter = new ToyGridAdapter(getContext());
        toyAdapter.setPageSize(20);
        // The adapter is built in onCreate rather than with the view, so its loaded pages outlive
        // a recreated view.
        toyAdapter.setAlwayShowEndHint(true);
        toyAdapter.setOnLoadMoreListener(this);
        toyAdapter.setLoadingMoreResource(R.layout.f9);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = findView(R.id.recycle);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(toyAdapter, 2));
        recyclerView.setLayoutManager(layoutManager);
        int horSpacing = APPUtils.getWidth(getContext(), 2.0f);
        int topSpacing = APPUtils.getWidth(getContext(), 3.2f);
        int bottomSpacing = APPUtils.getWidth(getContext(), 9.6f);
        recyclerView.addItemDecoration(new GridSpacingDecoration(horSpacing, topSpacing, bottomSpacing, 0, layoutManager.getSpanSizeLookup()));
        recyclerView.setAdapter(toyAdapter);
        // Registration is tied to the view and undone in onDestroyView, so events are only handled
        // while the fragment has a view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (getUserVisibleHint()) {
            HomeFragment homeFragment = (HomeFragment) getParentFragment();
            if (homeFragment != null) {
                ToyType toyType = homeFragment.getToyType(position);
                if (!isSameType(toyType)) {
                    switchType(toyType);
                }
            }
        }
    }

    private void switchType(ToyType toyType) {
        this.toyType = toyType;
        // Clears the inherited refreshing flag and shows the refresh spinner before requesting the
        // new type's first page with the adapter in refresh mode.
        refreshing = false;
        toyAdapter.setRefresh(true);
        refreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    protected void loadData() {
        getApi2().getToysByType(toyAdapter.getNextPage(), toyType.getCapsuleType()).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object rsp, int code) {
                handleResult((BaseEntity<ToyListWrap>) rsp, code);
            }

            public void handleResult(BaseEntity<ToyListWrap> rsp, int code) {
                if (code > 0) {
                    // A code above 0 is success and anything else reports an error to the adapter;
                    // finishLoading ends the load either way.
                    toyAdapter.onLoadSuccess(rsp.data.getList());
                } else {
                    toyAdapter.onLoadError();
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
        // The toy types are reloaded only when the parent is a HomeFragment, but the list itself
        // is reloaded in every case.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof HomeFragment) {
            ((HomeFragment) parentFragment).loadToyTypes();
        }
        toyAdapter.setRefresh(true);
        loadData();
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        if (event.what == 2012) {
            loadIfVisible();
        }
    }

    public boolean isSameType(ToyType otherType) {
        // TextUtils.equals treats two null capsule types as equal, so a type missing on both sides
        // counts as the same.
        return TextUtils.equals(toyType.getCapsuleType(), otherType.getCapsuleType());
    }

    @Override
    public void onLoadMoreRequested() {
        toyAdapter.setRefresh(false);
        loadData();
    }
}
