/*
 * Lists the user's coupons in pages of 20, with pull-to-refresh and load-more, showing either the
 * current ones or, when started with ifHistory true, the history ones. initViews reads the flag
 * and builds the adapter; onCreate then calls loadData, which goes through onRefresh to
 * requestCoupons(true). Scrolling to the end calls onLoadMoreRequested, which advances page and
 * calls requestCoupons(false). Each response callback updates adapter, coupons and the spinner,
 * and the shared page counter ties each response to the page it asked for.
 */
package com.cysalio.module.myinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leyi.egggame.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.myinfo.CouponBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class NewCouponActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.coupon_history_swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.coupon_history_rcyc)
    RecyclerView recyclerView;
    @BindView(R.id.coupon_history_btn)
    TextView couponHistoryBtn;
    @BindView(R.id.coupon_title)
    TextView coupon_title;

    private View emptyView;
    private List<CouponBean.Couponlist> coupons = new ArrayList<>();
    /**
     * A 1-based page sent to the server: onRefresh sets it to 1, onLoadMoreRequested adds one, and
     * a failed load-more subtracts it again, so the next scroll after a failure retries the same
     * page.
     */
    private int page = 1;

    private CouponAdapter adapter;
    /**
     * Set from the intent extra in initViews; it picks the item layout, the title, whether the
     * history button shows, and the status argument "0" or "1" sent with each request.
     */
    private Boolean ifHistory;
    /**
     * Opens a new instance; the history button calls this with true, which stacks a history list
     * on top of the current one.
     */
    public static void start(Context context,boolean ifHistory) {
        Intent starter = new Intent(context, NewCouponActivity.class);
        starter.putExtra("ifHistory",ifHistory);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews (run by super.onCreate) must come first because loadData goes through
        // onRefresh, which uses adapter and swipe.
        loadData();
    }

    @Override
    protected void initViews() {
        //下拉刷新
        swipe.setOnRefreshListener(this);
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        // Inflated against the RecyclerView's parent for its layout parameters but not attached;
        // the adapter receives it only when page 1 comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.c4, parent, false);
        ImageView emptyPic = emptyView.findViewById(R.id.empty_pic);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        emptyPic.setImageResource(R.drawable.ka);
        tvContent.setText("没有优惠券");
        //设置各种title
        ifHistory = getIntent().getBooleanExtra("ifHistory", false);


        if (!ifHistory) {
            adapter = new CouponAdapter(R.layout.e7,coupons,ifHistory);
            couponHistoryBtn.setVisibility(View.VISIBLE);
        }else{
            adapter = new CouponAdapter(R.layout.e8,coupons,ifHistory);
            coupon_title.setText("历史优惠券");
            couponHistoryBtn.setVisibility(View.GONE);
        }
        //RecyclerView上拉加载更多的
        adapter.setLoadMoreView(new CustomLoadMoreView(2));
        // With this listener set, the adapter calls onLoadMoreRequested once the list is scrolled
        // to its end.
        adapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        couponHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(NewCouponActivity.this,true);
            }
        });
    }
    /**
     * Left empty; this activity starts its first load from onCreate instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ab;
    }

    protected void loadData() {
        onRefresh();
    }
    /**
     * refresh is true only for onRefresh's first-page load; it decides whether a short page hides
     * the footer and whether a failure rolls page back. Example: a refresh gets 20 items, so
     * loadMoreComplete keeps load-more open; the next scroll asks for page 2, which returns 7
     * items, so loadMoreEnd(false) marks the end and the 7 are appended.
     */
    private void requestCoupons(final boolean refresh){
        if(!ifHistory){
            getApi().getCoupons(page,20,"0").enqueue(new Tcallback(){
                @Override
                public void onCallback(Object o, int code) {
                    handleResult((BaseEntity) o, code);
                }

                public void handleResult(BaseEntity<CouponBean> response, int code) {
                    // A code of 0 or below leaves the list untouched (a failed load-more steps page
                    // back and shows the retry footer), and the spinner is still stopped below.
                    if (code > 0) {
                        // In this mode the history count is refreshed from every successful
                        // response, load-more pages included.
                        couponHistoryBtn.setText("历史(" + response.data.hisNum + ")");
                        //如果加载的count<页面大小，则认为加载完毕了
                        if (response.data.list.size() < 20) {
                            adapter.loadMoreEnd(refresh && page == 1);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        // coupons now holds only the page just received, not the accumulated list.
                        // A first page replaces the list even when empty, so no stale rows stay.
                        coupons = response.data.list;
                        if (page == 1) {
                            adapter.setNewData(coupons);
                        } else if (coupons.size() != 0 && page > 1) {
                            adapter.addData(coupons);
                        }
                        // The empty view is set only for page 1; an empty later page adds nothing,
                        // and the rows already shown stay.
                        if (coupons.size() == 0 && page == 1) {
                            adapter.setEmptyView(emptyView);
                        }
                    } else if (!refresh) {
                        page -= 1;
                        adapter.loadMoreFail();
                    }
                    swipe.setRefreshing(false);
                }
            }.acceptNullData(true));
        }else{
            // History branch: same handling as above, but it requests status "1" and leaves the
            // button text alone, since the button is hidden.
            getApi().getCoupons(page,20,"1").enqueue(new Tcallback(){
                @Override
                public void onCallback(Object o, int code) {
                    handleResult((BaseEntity) o, code);
                }

                public void handleResult(BaseEntity<CouponBean> response, int code) {
                    if (code > 0) {
                        if (response.data.list.size() < 20) {
                            adapter.loadMoreEnd(refresh && page == 1);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        coupons = response.data.list;
                        if (page == 1) {
                            adapter.setNewData(coupons);
                        } else if (coupons.size() != 0 && page > 1) {
                            adapter.addData(coupons);
                        }
                        if (coupons.size() == 0 && page == 1) {
                            adapter.setEmptyView(emptyView);
                        }
                    } else if (!refresh) {
                        page -= 1;
                        adapter.loadMoreFail();
                    }
                    swipe.setRefreshing(false);
                }
            }.acceptNullData(true));
        }
    }
    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the request because requestCoupons reads it; a failure steps it back.
        page += 1;
        requestCoupons(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Load-more is switched off before the first-page request, so a scroll cannot call
        // onLoadMoreRequested and bump page while the refresh runs.
        adapter.setEnableLoadMore(false);
        swipe.setRefreshing(true);
        requestCoupons(true);
    }
}
