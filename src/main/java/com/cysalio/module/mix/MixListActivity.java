/*
 * Shows a paged two-column grid of mixable prizes below a header with a banner carousel, the
 * user's mixed count and a row of compose records. A refresh marks the goods adapter as refreshing
 * and loads the first page plus the banners, while load-more clears that flag and loads the next
 * page. Only a page load made while refreshing updates the header's count and record row, padding
 * that row to five entries. Tapping a prize opens MixDetailActivity with the Goods under "data",
 * and MsgEvent 2011 triggers a reload.
 */
package com.cysalio.module.mix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.leyi.egggame.R;
import com.cysalio.bean.BannerWrap;
import com.cysalio.bean.Goods;
import com.cysalio.bean.GoodsWrap;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.gashapon.GashaponComposeInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.GridSpacingDecoration;
import com.cysalio.module.adapter.GridSpanSizeLookup;
import com.cysalio.module.adapter.LinearDivider;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.base.RefreshActivity;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.module.gashapon.GashaponComposeActivity;
import com.cysalio.module.home.BannerAdapter;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.StringUtils;
import com.cysalio.view.IndicatorNavigator;
import com.cysalio.view.LoopViewPager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MixListActivity extends RefreshActivity {

    /**
     * One formatter, reused by every item bind, formats the presale badge dates.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private MagicIndicator bannerIndicator;
    private BannerAdapter bannerAdapter;
    /**
     * Header text for the mixed count; it is set only by loads made in refresh mode.
     */
    private TextView mixCountView;
    private RecyclerAdapter<GashaponComposeInfo> composeAdapter;
    /**
     * Main grid adapter; it also hosts the header as its top view and supplies the page numbers.
     */
    private RecyclerAdapter<Goods> goodsAdapter;

    @Override
    protected void initData() {
        setTitle("合成列表");
        // The adapter must exist before the span lookup and decoration use it, and before
        // initHeader sets its top view.
        initGoodsAdapter();
        RecyclerView listView = findViewById(R.id.recycle);
        GridLayoutManager lm = new GridLayoutManager(this, 2);
        // The same lookup, built from the adapter with span 2, is handed to the spacing decoration
        // below.
        lm.setSpanSizeLookup(new GridSpanSizeLookup(goodsAdapter, 2));
        listView.setLayoutManager(lm);
        int dp2 = APPUtils.getWidth(this, 2);
        int dp3 = APPUtils.getWidth(this, 3.2f);
        listView.addItemDecoration(new GridSpacingDecoration(dp2, dp3, dp2, dp3, lm.getSpanSizeLookup()));
        listView.setAdapter(goodsAdapter);
        initHeader(listView);
        goodsAdapter.setOnLoadMoreListener(this);
        // startRefresh comes last, once the adapter, header and load-more listener are all in
        // place.
        startRefresh();
    }

    private void initGoodsAdapter() {
        goodsAdapter = new RecyclerAdapter<Goods>(this, R.layout.ey) {
            @Override
            protected void bindItem(RecyclerViewHolder holder, Goods item) {
                // Presale time is in seconds, and the badge shows only while that moment is still
                // ahead; 100 becomes 100000 ms before it is compared with the clock.
                boolean isPresell = item.getPresaleTime() * 1000L > System.currentTimeMillis();
                holder.setVisible(R.id.tv_presell, isPresell);
                holder.setTextRes(R.id.tv_presell, R.string.e8, dateFormat.format(new Date(item.getPresaleTime() * 1000L)));
                holder.setImageUrl(R.id.iv_photo, item.getIcon());
                holder.setText(R.id.tv_name, item.getCpName());
                holder.setText(R.id.tv_price, StringUtils.getString(R.string.e9, item.getTotalPrice()));
                // The text uses getLimitUUcount as its numerator while the bar uses
                // getUserGetCount, and both use the combined total as their maximum.
                holder.setText(R.id.tv_progress, item.getLimitUUcount() + "/" + item.getCombinedTotalCount());
                ProgressBar pb = holder.getView(R.id.progress_bar);
                pb.setMax(item.getCombinedTotalCount());
                pb.setProgress(item.getUserGetCount());
                holder.setOnItemClickListener((v) -> openDetail(item, v));
            }

            private void openDetail(Goods item, View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", item);
                APPUtils.startActivity(mContext, MixDetailActivity.class, bundle);
            }
        };
    }

    /**
     * Builds the header and sets it as the goods adapter's top view, so it scrolls with the grid.
     */
    private void initHeader(ViewGroup vg) {
        composeAdapter = new RecyclerAdapter<GashaponComposeInfo>(this, R.layout.f0) {
            @Override
            protected void bindItem(RecyclerViewHolder holder, GashaponComposeInfo gashapon) {
                // A cpId of "0" marks a padding entry added by loadGoodsPage; these show the cover
                // and are given no click listener.
                boolean isInvalid = "0".equals(gashapon.cpId);
                holder.setVisible(R.id.iv_cover, isInvalid);
                APPUtils.setPercentSize(holder.itemView, 0, 17);
                APPUtils.setPercentSize(holder.itemView, 1, 17);
                holder.setImageUrl(R.id.iv_photo, gashapon.cpIcon);
                if (!isInvalid) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    holder.setOnItemClickListener((v) -> openCompose(bundle, v));
                }
            }

            private void openCompose(Bundle bundle, View v) {
                APPUtils.startActivity(mContext, GashaponComposeActivity.class, bundle);
            }
        };
        View headerView = LayoutInflater.from(this).inflate(R.layout.fa, vg, false);
        mixCountView = headerView.findViewById(R.id.tv_mix);
        LoopViewPager bannerPager = headerView.findViewById(R.id.banner);
        bannerAdapter = new BannerAdapter(this, R.layout.ez);
        bannerAdapter.setViewPager(bannerPager);
        IndicatorNavigator indicatorNavigator = bannerAdapter.createTitleIndicator();
        indicatorNavigator.setColors(-1, -721, 0);
        MagicIndicator indicator = headerView.findViewById(R.id.banner_indicator);
        indicator.setNavigator(indicatorNavigator);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.bindIndicator(indicator);
        bannerPager.setPageMargin(20);
        // Kept so that onRefresh can hide the indicator when there is at most one banner.
        bannerIndicator = indicator;
        RecyclerView cpList = headerView.findViewById(R.id.rv_my_mix);
        cpList.setAdapter(composeAdapter);
        int deco = APPUtils.getWidth(this, 2);
        cpList.addItemDecoration(new LinearDivider(deco, APPUtils.getWidth(this, 2.9f)));
        goodsAdapter.setTopView(headerView);
    }

    private void setMixCount(int count) {
        mixCountView.setText("我的合成：" + count);
    }

    /**
     * Requests the adapter's next page. In refresh mode the same response also fills the header,
     * and finishRefresh runs whether the call succeeds or fails.
     */
    @Override
    protected void loadGoodsPage() {
        getApi().getCombinedGoods(goodsAdapter.getNextPage()).enqueue(new Tcallback<BaseEntity<GoodsWrap>>() {
            @Override
            public void onCallback(BaseEntity<GoodsWrap> response, int code) {
                if (code > 0) {
                    if (goodsAdapter.isRefreshing()) {
                        setMixCount(response.data.getCombinedCount());
                        List<GashaponComposeInfo> data = response.data.getRecords();
                        // 不足5个时用占位补齐
                        for (int i = 0, max = Math.max(0, 5 - data.size()); i < max; i++) {
                            // Example: 2 records give 3 padding entries, and 5 or more give none
                            // because max is clamped at 0; the response list itself is extended.
                            GashaponComposeInfo info = new GashaponComposeInfo();
                            info.cpId = "0";
                            data.add(info);
                        }
                        composeAdapter.setNewData(data);
                    }
                    // Products reach the goods adapter on every successful load, whether it is the
                    // first page or a later one.
                    goodsAdapter.onLoadSuccess(response.data.getProducts());
                }
                finishRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        goodsAdapter.setRefresh(true);
        loadGoodsPage();
        // The banner request runs alongside the page load, and its callback leaves the refresh
        // state alone.
        getApi().getBanners("combined").enqueue(new Tcallback<BaseEntity<BannerWrap>>() {
            @Override
            public void onCallback(BaseEntity<BannerWrap> response, int code) {
                if (code > 0) {
                    List<BannerWrap.Bean> banners = response.data.getPosition1();
                    // A null list leaves the previous banners in place.
                    if (banners != null) {
                        bannerAdapter.setData(banners);
                        setViewVisible(bannerIndicator, banners.size() > 1);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Clearing refresh mode makes the response feed only the grid and not the header.
        goodsAdapter.setRefresh(false);
        loadGoodsPage();
    }

    @OnClick(R.id.bn_rule)
    public void onViewClicked() {
        // The bn_rule tap opens the composite rule page in a web view.
        WebViewActivity.launch(this, AppConfig.COMPOSITE_RULE_URL);
    }

    public void onEventMainThread(MsgEvent event) {
        // After a mix posts 2011, the list reloads in refresh mode so the header count and records
        // update too; unlike onRefresh, this does not reload the banners.
        if (event.what == 2011) {
            goodsAdapter.setRefresh(true);
            loadGoodsPage();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ar;
    }
}
