/*
 * Screen that lists records fetched from getGameRecords page by page, with pull-to-refresh and
 * load-more. onRefresh and onLoadMoreRequested set pageIndex and call loadRecords, whose callback
 * sends a good response to showRecords and any other to loadFailed. pageIndex is the shared state:
 * refresh resets it to 1, load-more advances it before sending, and a failure moves it back. When
 * the screen is started with ACTION_PICK, tapping a record returns it to the caller as the "doll"
 * extra.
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
import com.cysalio.bean.gashapon.GashaponRecordBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.view.CustomLoadMoreView;

import java.util.List;

public class GashaponRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 1-based page number sent with each request. pageSize 10 is also the count below which a page
     * counts as the last one.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private GashaponRecordAdapter adapter;
    private View emptyView;

    public static void start(Context context) {
        Intent intent = new Intent(context, GashaponRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a7;
    }

    @Override
    protected void initViews() {

        // Inflated against the list's parent for its layout params but not attached. It is shown
        // only when a refresh returns no records.
        emptyView = getLayoutInflater().inflate(R.layout.c4, (ViewGroup) rv.getParent(), false);
        ImageView ivDetail = emptyView.findViewById(R.id.empty_pic);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);

        ivDetail.setImageResource(R.drawable.kf);
        tvContent.setText("暂无扭蛋记录");

        tvTitle.setText("扭蛋记录");

        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GashaponRecordAdapter(R.layout.ei, this);
        // Load-more is requested once the list is scrolled to within five items of its end.
        adapter.setPreLoadNumber(5);
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadMoreView(new CustomLoadMoreView(1));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without ACTION_PICK a tap does nothing. With it, the tapped record goes back
                // with RESULT_OK and the screen closes.
                if (Intent.ACTION_PICK.equals(getIntent().getAction())) {
                    Intent data = new Intent();
                    data.putExtra("doll", (GashaponRecordBean.Record) adapter.getItem(position));
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        rv.setAdapter(adapter);
        swipe.setOnRefreshListener(this);
        onRefresh();//自动刷新下
    }

    @Override
    public void onLoadMoreRequested() {
        // pageIndex advances before the request is sent; a failure takes it back.
        pageIndex++;
        loadRecords(false);
    }


    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Load-more is off during a refresh so a page request cannot run alongside it. showRecords
        // or loadFailed turns it back on.
        adapter.setEnableLoadMore(false);
        swipe.setRefreshing(true);
        loadRecords(true);

    }

    private void loadRecords(final boolean isRefresh) {
        // isRefresh is carried into the callback so that success and failure know whether to
        // replace or append and which state to restore.
        getApi().getGameRecords(pageIndex, pageSize).enqueue(new Tcallback<BaseEntity<GashaponRecordBean>>() {
            @Override
            public void onCallback(BaseEntity<GashaponRecordBean> response, int code) {
                // A null response, missing data or non-200 code leaves the list as it was.
                if (response == null || response.data == null) {
                    loadFailed(isRefresh);
                    return;
                }
                if (response.code != 200) {
                    loadFailed(isRefresh);
                    return;
                }
                showRecords(isRefresh, response.data.records);
            }
        });
    }


    /**
     * After a failed refresh the spinner stops and load-more is on again, pageIndex back at the
     * last page shown. A failed load-more takes its page back and the footer offers a retry.
     */
    private void loadFailed(boolean isRefresh) {
        if (isRefresh) {
            // Rounds up the rows still shown divided by pageSize. 23 rows give (23 + 9) / 10 = 3,
            // so the next load-more asks for page 4; an empty list gives 0, which is raised to 1.
            pageIndex = Math.max(1, (adapter.getData().size() + pageSize - 1) / pageSize);
            adapter.setEnableLoadMore(true);
            swipe.setRefreshing(false);
        } else {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    private void showRecords(final boolean isRefresh, final List<GashaponRecordBean.Record> records) {
        int size = 0;
        if (records != null && !records.isEmpty()) {
            size = records.size();
        }
        // RecyclerView throws if adapter data changes while it computes layout, so the call is
        // retried every 100 ms until the layout pass is over.
        if (rv.isComputingLayout()) {
            rv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRecords(isRefresh, records);
                }
            }, 100);
        } else {
            if (isRefresh) {
                if (size == 0) {
                    // Old rows go, so the empty view shows.
                    adapter.setNewData(null);
                    adapter.setEmptyView(emptyView);
                } else {
                    adapter.setNewData(records);
                }
            } else {
                if (size > 0) {
                    adapter.addData(records);
                }
            }

            // A page shorter than pageSize ends paging. The end footer is hidden only when the
            // first page came back short, e.g. 4 records on a refresh; a short later page shows
            // it.
            if (size < pageSize) {
                adapter.loadMoreEnd(isRefresh && pageIndex == 1);
            } else {
                adapter.loadMoreComplete();
            }
            // Only a refresh turned load-more off and the spinner on, so only a refresh turns them
            // back.
            if (isRefresh) {
                adapter.setEnableLoadMore(true);
                swipe.setRefreshing(false);
            }
        }

    }
}
