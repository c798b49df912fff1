/*
 * Pages through one of two record lists chosen by the "type" extra: merge records (COMPOSE_RECORD)
 * or expired capsules (PASS_RECORD, the default), ten rows per page. Pull-to-refresh resets to
 * page 1 and replaces the rows, while scrolling near the end advances the page and appends.
 * Expired-capsule records are mapped into GashaponComposeInfo so that one adapter shows both
 * lists. Refresh and load-more share the page field, and the failure path rolls it back or
 * recomputes it so the next request asks for the right page. Each type has its own empty view,
 * shown when the first page comes back empty.
 */
package com.cysalio.module.gashapon;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.egggame.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.gashapon.GashaponComposeInfo;
import com.cysalio.bean.gashapon.GashaponList;
import com.cysalio.bean.gashapon.GashaponRecordInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class GashaponComposeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final int PASS_RECORD = 0;
    public static final int COMPOSE_RECORD = 1;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private GashaponComposeAdapter adapter;
    private int page = 1;
    private int pageSize = 10;
    private int type;
    private View composeEmptyView;
    private View passEmptyView;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, GashaponComposeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Both empty views inflate the same layout against rv's parent without attaching it. Only
        // the merge-record view shows the go button, which closes this activity.
        composeEmptyView = getLayoutInflater().inflate(R.layout.c4, (ViewGroup) rv.getParent(), false);
        ImageView ivTip = composeEmptyView.findViewById(R.id.empty_pic);
        TextView tvContent = composeEmptyView.findViewById(R.id.tv_content);
        TextView tvGo = composeEmptyView.findViewById(R.id.empty_tv_go);
        ivTip.setImageResource(R.drawable.oh);
        tvContent.setText("还没有合成商品呢");
        tvGo.setText("快去合成吧");
        tvGo.setVisibility(View.VISIBLE);
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        passEmptyView = getLayoutInflater().inflate(R.layout.c4, (ViewGroup) rv.getParent(), false);
        ImageView ivPic = passEmptyView.findViewById(R.id.empty_pic);
        TextView tvText = passEmptyView.findViewById(R.id.tv_content);
        ivPic.setImageResource(R.drawable.kb);
        tvText.setText("暂无已过期扭蛋");

        type = getIntent().getIntExtra("type", PASS_RECORD);
        if (type == COMPOSE_RECORD) {
            // Only the merge-record type changes the title; the expired list keeps the layout's
            // title.
            tvTitle.setText("合成记录");
        }
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GashaponComposeAdapter(R.layout.e6);
        adapter.setType(type);
        // The adapter asks for the next page once five rows remain below the visible end.
        adapter.setPreLoadNumber(5);
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadMoreView(new CustomLoadMoreView(1));
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setAdapter(adapter);
        swipe.setOnRefreshListener(this);
        // The first load goes through onRefresh, so it starts at page 1 with the spinner showing.
        onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a7;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and a failure takes it back in loadFailed.
        page++;
        loadData(false);
    }

    /**
     * Load-more is disabled while a refresh is in flight, so a scroll cannot advance the page past
     * 1 concurrently. showList or loadFailed turns it back on.
     */
    @Override
    public void onRefresh() {
        page = 1;
        adapter.setEnableLoadMore(false);
        swipe.setRefreshing(true);
        loadData(true);
    }

    private void loadData(final boolean refresh) {
        if (type == COMPOSE_RECORD) {
            getApi().getCombineRecords(page, pageSize).enqueue(new Tcallback<BaseEntity<GashaponList>>() {
                @Override
                public void onCallback(BaseEntity<GashaponList> result, int code) {
                    handleResult(result, code);
                }

                public void handleResult(BaseEntity<GashaponList> result, int code) {
                    // A failed or non-200 response leaves the list as it was.
                    if (result == null || result.data == null || result.code != 200) {
                        loadFailed(refresh);
                        return;
                    }
                    // Merge records come in the adapter's own type and are passed through
                    // unchanged.
                    showList(refresh, result.data.records);
                }
            });
        } else if (type == PASS_RECORD) {
            getApi().getExpiredCapsules(page, pageSize).enqueue(new Tcallback<BaseEntity<GashaponList>>() {
                @Override
                public void onCallback(BaseEntity<GashaponList> result, int code) {
                    handleResult(result, code);
                }

                public void handleResult(BaseEntity<GashaponList> result, int code) {
                    if (result == null || result.data == null || result.code != 200) {
                        loadFailed(refresh);
                        return;
                    }
                    // Expired records are copied field by field into GashaponComposeInfo: catch
                    // time becomes createTime, and capsule name, image and status carry over.
                    List<GashaponRecordInfo> sourceList = result.data.list;
                    List<GashaponComposeInfo> list = new ArrayList<>();
                    if (sourceList != null && !sourceList.isEmpty()) {
                        for (GashaponRecordInfo recordInfo : sourceList) {
                            GashaponComposeInfo composeInfo = new GashaponComposeInfo();
                            composeInfo.createTime = recordInfo.catchTime;
                            composeInfo.cpName = recordInfo.capsuleName;
                            composeInfo.cpIcon = recordInfo.img;
                            composeInfo.status = recordInfo.status;
                            list.add(composeInfo);
                        }
                    }
                    showList(refresh, list);
                }
            });
        }
    }

    /**
     * After a failed refresh the spinner stops and load-more is on again, page back at the last
     * page shown. A failed load-more takes its page back and the footer offers a retry.
     */
    private void loadFailed(boolean refresh) {
        if (refresh) {
            // Recomputes the page from the rows still shown, rounding up. For example, 25 rows
            // give (25 + 9) / 10 = 3, and 0 rows give max(1, 0) = 1.
            page = Math.max(1, (adapter.getData().size() + pageSize - 1) / pageSize);
            adapter.setEnableLoadMore(true);
            swipe.setRefreshing(false);
        } else {
            page--;
            // Lets the adapter's footer switch to its failed state, from which the load can be
            // retried.
            adapter.loadMoreFail();
        }
    }

    /**
     * size is 0 for both a null list and an empty one, and both are treated as an empty page.
     */
    private void showList(final boolean refresh, final List list) {
        int size = 0;
        if (list != null && !list.isEmpty()) {
            size = list.size();
        }
        // Changing adapter data while RecyclerView is computing layout throws an
        // IllegalStateException, so the call is retried every 100 ms until layout has finished.
        if (rv.isComputingLayout()) {
            rv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showList(refresh, list);
                }
            }, 100);
        } else {
            if (refresh) {
                // An empty first page clears the old rows and shows the empty view for the
                // current type. An empty later page adds nothing.
                if (size == 0) {
                    adapter.setNewData(null);
                    if (type == COMPOSE_RECORD) {
                        adapter.setEmptyView(composeEmptyView);
                    } else {
                        adapter.setEmptyView(passEmptyView);
                    }
                } else {
                    adapter.setNewData(list);
                }
            } else {
                if (size > 0) {
                    adapter.addData(list);
                }
            }
            // A page shorter than pageSize ends paging. For example, a first-page refresh
            // returning 7 rows calls loadMoreEnd(true), which hides the end footer, while a full
            // later page of 10 calls loadMoreComplete and keeps paging.
            if (size < pageSize) {
                adapter.loadMoreEnd(refresh && page == 1);
            } else {
                adapter.loadMoreComplete();
            }
            // onRefresh disabled load-more, so it is turned back on here, after the new data is in
            // place.
            if (refresh) {
                adapter.setEnableLoadMore(true);
                swipe.setRefreshing(false);
            }
        }
    }
}
