/*
 * Shows the user's capsules as a vertical paged list. It fetches PAGE_SIZE items at a time through
 * getMyCapsules and renders them with EggThroughAdapter below an inflated header view. onResume
 * calls onRefresh, and the sticky Integer events 3024 and 3025 call loadData(true). Results go
 * through showData, which waits while the RecyclerView is computing layout, then posts sticky 3023
 * when the adapter is empty and 3022 when it is not. A Handler task marks every row for flushing
 * and redraws the list once a minute until the activity finishes or onDestroy clears it.
 */
package com.cysalio.module.home.eggthrough;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.leyi.egggame.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.home.EggThroughBaseInfo;
import com.cysalio.bean.home.EggThroughInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.PagedListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EggThrougTwistFragment extends PagedListFragment {

    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Created in onViewCreated over eggs, so getData, showData and loadData callbacks need the
     * view to exist first.
     */
    private EggThroughAdapter adapter;

    private ArrayList<EggThroughInfo> eggs = new ArrayList<>();

    /**
     * Item count sent with every getMyCapsules request, together with the inherited page number.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Holds the once-a-minute redraw task; onDestroy removes all of its callbacks and messages.
     */
    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.c8;
    }

    public static EggThrougTwistFragment newInstance() {
        Bundle args = new Bundle();
        EggThrougTwistFragment fragment = new EggThrougTwistFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to this page fetches again, so data changed elsewhere shows up.
        onRefresh();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sticky registration delivers the latest sticky Integer event to onEventMainThread at
        // once; onDestroyView unregisters, keeping it paired with the view's lifetime.
        EventBus.getDefault().registerSticky(this);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        View topView = getLayoutInflater().inflate(R.layout.bx, rv, false);
        adapter = new EggThroughAdapter(getContext(), getChildFragmentManager(), R.layout.ed, eggs);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);//通过这个来移除列表增删闪屏
        adapter.setTopView(topView);
        rv.setAdapter(adapter);
        rv.setNestedScrollingEnabled(false);
        // The first tick fires after 60 000 ms and the task reposts itself only while the activity
        // is not finishing, so it stops on its own once the activity ends.
        if (!getActivity().isFinishing()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.markAllForFlush();
                    adapter.notifyDataSetChanged();
                    if (!getActivity().isFinishing()) {
                        handler.postDelayed(this, 60 * 1000);
                    }
                }
            }, 60 * 1000);
        }
    }


    @Override
    protected void loadData(final boolean isRefresh) {
        // Runs asynchronously, and the callback decides what is shown; a failed load-more leaves
        // the list untouched.
        getApi().getMyCapsules(page, PAGE_SIZE).enqueue(new Tcallback<BaseEntity<EggThroughBaseInfo>>() {

            @Override
            public void onCallback(BaseEntity<EggThroughBaseInfo> baseEntity, int code) {
                // Only a non-null entity with code 200 and non-null data is shown; otherwise a
                // refresh still ends its spinner.
                if (baseEntity != null && baseEntity.code == 200 && baseEntity.data != null) {
                    showData(isRefresh, baseEntity.data.list);
                } else if (isRefresh) {
                    finishRefresh();
                }
            }
        });
    }

    private void showData(final boolean isRefresh, final List list) {
        // A null list counts as size 0, so the branches below never call size on null.
        int size = list == null || list.isEmpty() ? 0 : list.size();
        // The adapter data can't be changed while the RecyclerView is computing layout, so the
        // same arguments are retried every 100 ms until it is free.
        if (rv.isComputingLayout()) {
            rv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showData(isRefresh, list);
                }
            }, 100);
        } else {
            // On refresh the list replaces the data even when it is empty, which clears old rows;
            // on load-more an empty page is skipped.
            if (isRefresh) {
                if (size == 0) {
                    adapter.setNewData(list);
                } else {
                    adapter.setNewData(list);
                }
            } else {
                if (size > 0) {
                    adapter.onLoadSuccess(list, isRefresh && page == 1);
                }
            }
            if (isRefresh) {
                finishRefresh();
            }
        }
        // Runs on every call, including one that just scheduled a retry, and reads the adapter's
        // data as it stands at that moment.
        if (adapter.getData().size() == 0) {

            EventBus.getDefault().postSticky(3023);//显示扭蛋空界面
        } else {
            EventBus.getDefault().postSticky(3022);//移除扭蛋空界面
        }
    }

    @Override
    public void onDestroyView() {
        // onViewCreated注册, 视图重建时会再注册
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops the pending redraw so the task does not run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * The parent pager reads this on page switch to show or hide its goods button; the cast needs
     * the adapter to hold an ArrayList.
     */
    public ArrayList<EggThroughInfo> getData() {
        return (ArrayList<EggThroughInfo>) adapter.getData();
    }

    //下面是亿米接收的事件
    public void onEventMainThread(Integer event) {
        // Both events reload with isRefresh true, so the refresh path replaces the list.
        if (event == 3024) {
            loadData(true);
        } else if (event == 3025) {//切换tab事件
            loadData(true);
        }
    }

}
