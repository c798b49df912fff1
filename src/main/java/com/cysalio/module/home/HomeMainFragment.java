/*
 * Builds the first home tab: a two-column grid of toys for one type, topped by a header holding
 * two banners, a row of activity icons, a curated list and a newest-toys row. onCreate reads the
 * type from the arguments and creates every adapter; onCreateView inflates and binds the header,
 * and onViewCreated wires the grid with that header as its top view. onRefresh reloads the
 * parent's type tabs, the four header sections through loadHomeData and the first page of goods,
 * while load-more fetches later pages through the same loadGoods. Each header section hides itself
 * when its data is empty.
 */
package com.cysalio.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.leyi.egggame.R;
import com.cysalio.bean.ActionWrap;
import com.cysalio.bean.BannerWrap;
import com.cysalio.bean.CapsuleToy;
import com.cysalio.bean.StopicWrap;
import com.cysalio.bean.ToyListWrap;
import com.cysalio.bean.ToyType;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.GridSpacingDecoration;
import com.cysalio.module.adapter.GridSpanSizeLookup;
import com.cysalio.module.adapter.LinearDivider;
import com.cysalio.module.adapter.SpaceItemDecoration;
import com.cysalio.module.base.BaseListFragment;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.base.SimpleActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.view.DotIndicatorNavigator;
import com.cysalio.view.LoopViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeMainFragment extends BaseListFragment {
    /**
     * Argument key under which newInstance stores the type that onCreate reads back.
     */
    static final String KEY_TYPE = "type";
    @BindView(R.id.home_banner) LoopViewPager homeBanner;
    @BindView(R.id.rect_banner) View rectBanner;
    @BindView(R.id.banner_indicator) MagicIndicator bannerIndicator;
    @BindView(R.id.banner2_indicator) MagicIndicator banner2Indicator;
    @BindView(R.id.action_indicator) MagicIndicator actionIndicator;
    @BindView(R.id.rv_action) RecyclerView rvAction;
    @BindView(R.id.title_stopic) ImageView titleStopic;
    @BindView(R.id.rv_stopic) RecyclerView rvStopic;
    @BindView(R.id.title_new_goods) ImageView titleNewGoods;
    @BindView(R.id.rv_newly) RecyclerView rvNewly;
    @BindView(R.id.banner2) LoopViewPager banner2;
    @BindView(R.id.title_hots) ImageView titleHots;
    @BindView(R.id.bn_newly) ImageView bnNewly;

    /**
     * The bound header layout, kept so onViewCreated can hand it to goodsAdapter as the grid's top
     * view.
     */
    private View contentView;
    private Unbinder unbinder;
    private ToyGridAdapter goodsAdapter;
    private BannerAdapter bannerAdapter, banner2Adapter;
    private ToyLabelAdapter stopicAdapter;
    private ActionAdapter actionAdapter;
    private ToyGridAdapter newlyAdapter;
    private ToyType toyType;
    /**
     * Copy of the last first-position banner list, null until the first banner response; compared
     * against each new response.
     */
    private List<BannerWrap.Bean> bannerItems;

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered per view and unregistered in onDestroyView, so events arrive only while a
        // view exists.
        EventBus.getDefault().registerSticky(this);
        contentView = inflater.inflate(R.layout.ce, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // The header and the returned view are separate inflations: the bound views live in
        // contentView, and the returned layout supplies the grid found in onViewCreated.
        return inflater.inflate(R.layout.g2, container, false);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = findView(R.id.recycle);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // goodsAdapter already exists here because onCreate runs before the view callbacks.
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(goodsAdapter, 2));
        recyclerView.setLayoutManager(layoutManager);
        int half = APPUtils.getWidth(getContext(), 2f);
        int spacing = APPUtils.getWidth(getContext(), 3.2f); // 间距稍大一些
        recyclerView.addItemDecoration(new GridSpacingDecoration(half, spacing,
                0, 0, layoutManager.getSpanSizeLookup()));
        // Header views are set up before the header is passed to the adapter, and the adapter is
        // attached last, after its top view is set.
        setupViews(savedInstanceState);
        goodsAdapter.setTopView(contentView);
        recyclerView.setAdapter(goodsAdapter);
        // The fragment itself answers load-more requests through onLoadMoreRequested.
        goodsAdapter.setOnLoadMoreListener(this);
    }

    @Override public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override protected int getLayoutId() {
        return 0; // 不需要，重写了onCreateView
    }

    /**
     * The type travels in the arguments bundle, which the framework keeps across recreation, so
     * onCreate can read it back.
     */
    public static HomeMainFragment newInstance(ToyType toyType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_TYPE, toyType);
        HomeMainFragment fragment = new HomeMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
        toyType = getArguments().getParcelable(KEY_TYPE);

        goodsAdapter = new ToyGridAdapter(getContext());
        // Goods are paged ten at a time; getNextPage supplies the page number that loadGoods
        // sends.
        goodsAdapter.setPageSize(10);
        goodsAdapter.setAlwayShowEndHint(true);
        goodsAdapter.setLoadingMoreResource(R.layout.f9);
        goodsAdapter.setEmptyResource(R.layout.c1);
        bannerAdapter = new BannerAdapter(getContext());
        banner2Adapter = new BannerAdapter(getContext());
        stopicAdapter = new ToyLabelAdapter(getContext());
        actionAdapter = new ActionAdapter(getContext());
        // The newest-toys row reuses the grid adapter class with its own item layout.
        newlyAdapter = new ToyGridAdapter(getContext(), R.layout.f1);
    }

    @Override protected void loadGoods() {
        // Shared by refresh and load-more, whose callers set the refresh flag first; the request
        // carries the next page and this tab's capsule type.
        getApi().getToysByType(goodsAdapter.getNextPage(), toyType.getCapsuleType()).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object rsp, int code) {
                handleListResult((BaseEntity<ToyListWrap>) rsp, code);
            }

            private void handleListResult(BaseEntity<ToyListWrap> rsp, int code){
                if (code > 0) {
                    goodsAdapter.onLoadSuccess(rsp.data.getList());
                }
                else goodsAdapter.onLoadError();
                // Runs after success and failure alike, so the hot title follows whether the grid
                // holds any data and loading always finishes.
                setViewsVisible(!goodsAdapter.getData().isEmpty(), titleHots);
                finishLoading();
            }
        });
    }

    private void setupViews(Bundle savedInstanceState) {
        // 设置banner页间距
        homeBanner.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.ho));
        homeBanner.setAdapter(bannerAdapter);
        bannerAdapter.setViewPager(homeBanner);
        bannerIndicator.setNavigator(bannerAdapter.createCircleIndicator());
        homeBanner.bindIndicator(bannerIndicator);

        int lineFullSpace = APPUtils.getWidth(getContext(), 2f);
        int lineSpace = APPUtils.getWidth(getContext(), 2.9f);
        // The action and curated rows share the outer spacing but use different gaps between
        // items.
        rvAction.addItemDecoration(new LinearDivider(lineFullSpace, lineSpace));
        rvAction.setAdapter(actionAdapter);
        setupActionList(); // 设置指示器

        lineSpace = APPUtils.getWidth(getContext(), 3.7f);
        rvStopic.addItemDecoration(new LinearDivider(lineFullSpace, lineSpace));
        rvStopic.setAdapter(stopicAdapter);
        rvNewly.addItemDecoration(new SpaceItemDecoration(lineFullSpace,
                0, lineFullSpace, lineFullSpace, 0));
        rvNewly.setAdapter(newlyAdapter);

        banner2.setAdapter(banner2Adapter);
        banner2Adapter.setViewPager(banner2);
        banner2.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.ho));
        banner2Indicator.setNavigator(banner2Adapter.createCircleIndicator());
        banner2.bindIndicator(banner2Indicator);
    }

    private void setupActionList() {
        // The banner adapter only supplies a dot navigator here; with two dots, the first marks
        // the start of the icon row and the second its end.
        DotIndicatorNavigator navigator = bannerAdapter.createCircleIndicator();
        navigator.setItemCount(2);
        actionIndicator.setNavigator(navigator);
        actionIndicator.onPageSelected(0);
        rvAction.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Example: at the left edge backward is false and forward true, so dot 0 is lit;
                // at the right edge the reverse lights dot 1. Mid-row both are true, and a row too
                // short to scroll gives both false; either way the dot is left as it was.
                boolean backward = recyclerView.canScrollHorizontally(-1);
                boolean forward = recyclerView.canScrollHorizontally(1);
                // XOR
                if (backward != forward) {
                    actionIndicator.onPageSelected(backward ? 1 : 0);
                }
            }
        });
    }

    /**
     * Only event 1006, which HomeFragment posts after recovering from a failed type request,
     * triggers a refresh; other codes are ignored.
     */
    @Override public void onEventMainThread(MsgEvent msgEvent) {
        if (msgEvent.what == 1006)
            onRefresh();
    }

    @Override public void onRefresh() {
        // The parent's reload passes through its request gate, so this may not send a request.
        if (getParentFragment() instanceof HomeFragment)
            ((HomeFragment) getParentFragment()).loadToyTypes();
        loadHomeData(); // reload
        goodsAdapter.setRefresh(true);
        loadGoods();
    }

    /**
     * Sends four independent requests whose answers may arrive in any order; each handler acts
     * only on success, so a failed section keeps its earlier content and visibility.
     */
    private void loadHomeData() {
        getApi().getBanners("home").enqueue(new Tcallback() {
            @Override
            public void onCallback(Object rsp, int code) {
                handleBannerResult((BaseEntity<BannerWrap>) rsp, code);
            }

            private void handleBannerResult(BaseEntity<BannerWrap> rsp, int code) {
                if (code > 0) {
                    BannerWrap bean = rsp.data;
                    if (bannerItems == null)
                        bannerItems = new ArrayList<>();
                    // Only when the new first-position list differs by List.equals is it copied
                    // into bannerItems and handed to the adapter; an equal reload leaves the first
                    // banner untouched, while the second banner is reset every time.
                    if (!bannerItems.equals(bean.getPosition1())) {
                        bannerItems.clear();
                        bannerItems.addAll(bean.getPosition1());
                        bannerAdapter.setData(bannerItems);
                    }
                    banner2Adapter.setData(bean.getPosition2());
                    // The rect view is shown and hidden together with the first banner.
                    setViewsVisible(!bean.getPosition1().isEmpty(), homeBanner, rectBanner);
                    setViewsVisible(!bean.getPosition2().isEmpty(), banner2);
                }
            }
        });

        getApi().getActIcons().enqueue(new Tcallback() {
            @Override
            public void onCallback(Object rsp, int code) {
                handleActionResult((BaseEntity<ActionWrap>) rsp, code);
            }

            private void handleActionResult(BaseEntity<ActionWrap> rsp, int code){
                if (code > 0) {
                    List<ActionWrap.Bean> list = rsp.data.getActivityIcons();
                    actionAdapter.setNewData(list);
                    setViewsVisible(!list.isEmpty(), rvAction);
                    // The dot indicator appears only for more than five icons: six show it, five
                    // hide it.
                    setViewsVisible(list.size() > 5, actionIndicator);
                }
            }
        });

        getApi().getBoutiqueList().enqueue(new Tcallback() {
            @Override
            public void onCallback(Object rsp, int code) {
                handleStopicResult((BaseEntity<StopicWrap>) rsp, code);
            }

            private void handleStopicResult(BaseEntity<StopicWrap> rsp, int code) {
                if (code > 0) {
                    List<CapsuleToy> capsuleToys = rsp.data.getList();
                    // Each refresh loads the curated list as a fresh load rather than appending.
                    stopicAdapter.setRefresh(true);
                    stopicAdapter.onLoadSuccess(capsuleToys);
                    setViewsVisible(!capsuleToys.isEmpty(), rvStopic, titleStopic);
                }
            }
        });

        getApi().getHomeNewestToys().enqueue(new Tcallback() {
            @Override
            public void onCallback(Object rsp, int code) {
                handleNewlyResult((BaseEntity<ToyListWrap>) rsp, code);
            }

            private void handleNewlyResult(BaseEntity<ToyListWrap> rsp, int code) {
                if (code > 0) {
                    List<CapsuleToy> capsuleToys = rsp.data.getList();
                    newlyAdapter.setRefresh(true);
                    newlyAdapter.onLoadSuccess(capsuleToys);
                    // More than two items are needed to show the row with its title and button:
                    // two items hide all three, three show them.
                    setViewsVisible(capsuleToys.size() > 2, bnNewly, rvNewly, titleNewGoods);
                }
            }
        });
    }

    /**
     * Triggered by goodsAdapter; unlike onRefresh it clears the refresh flag before the shared
     * loadGoods.
     */
    @Override public void onLoadMoreRequested() {
        goodsAdapter.setRefresh(false);
        loadGoods();
    }

    @OnClick(R.id.bn_newly)
    public void onViewClicked() {
        // Opens NewToyFragment inside SimpleActivity; bound to bn_newly with debouncing by
        // HomeMainFragment_ViewBinding.
        SimpleActivity.start(getContext(), NewToyFragment.class);
    }
}
