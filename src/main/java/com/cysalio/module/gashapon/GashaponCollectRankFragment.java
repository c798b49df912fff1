/*
 * A dialog that lists collection rankings in a three-column grid. The first three entries get
 * medal icons and the later ones a shape view; each entry shows an avatar and the number of sets
 * collected. On view creation it reads roomId from the arguments written by newInstance, sets up
 * the grid and its spacing, and requests the ranking once. The response fills the list and sets
 * the title according to the user's own set count. Load-more is registered but requests nothing,
 * so the list holds only that first response.
 */
package com.cysalio.module.gashapon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leyi.egggame.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.gashapon.GashaponRankInfo;
import com.cysalio.im.Tcallback;
import com.cysalio.module.adapter.GridSpacingDecoration;
import com.cysalio.module.adapter.GridSpanSizeLookup;
import com.cysalio.module.adapter.OnLoadMoreListener;
import com.cysalio.module.adapter.RecyclerAdapter;
import com.cysalio.module.adapter.RecyclerViewHolder;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.utils.APPUtils;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class GashaponCollectRankFragment extends BaseDialogFragment implements OnLoadMoreListener {

    @BindView(R.id.iv_bg)
    View ivBg;
    private String roomId;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private ApiService apiService;

    private RankAdapter rankAdapter;

    @BindView(R.id.space)
    View space;

    public static GashaponCollectRankFragment newInstance(String roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        GashaponCollectRankFragment fragment = new GashaponCollectRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bn, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On full-screen phones the spacer and the list are given the fixed aspect ratios 750:1300
        // and 696:1048.
        if (App.isFullScreenPhone) {
            ConstraintLayout.LayoutParams spaceLayoutParams = (ConstraintLayout.LayoutParams) space.getLayoutParams();
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rvList.getLayoutParams();
            spaceLayoutParams.dimensionRatio = "750:1300";
            space.setLayoutParams(spaceLayoutParams);

            layoutParams.dimensionRatio = "696:" + 1048;
            rvList.setLayoutParams(layoutParams);
        }
        // Requires creation through newInstance, which puts roomId into the arguments bundle.
        roomId = getArguments().getString("roomId");
        rankAdapter = new RankAdapter(getContext(), R.layout.eh);
        rankAdapter.setOnLoadMoreListener(this);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(rankAdapter, 3));
        rvList.setLayoutManager(layoutManager);
        int spaceTopBottom = APPUtils.getWidth(getContext(), 3f);
        int spaceLeftRight = APPUtils.getWidth(getContext(), 4.8f);
        rvList.addItemDecoration(new GridSpacingDecoration(spaceTopBottom, spaceLeftRight,
                0, 0, layoutManager.getSpanSizeLookup()));
        rvList.setAdapter(rankAdapter);
        loadRankData();
    }

    public void loadRankData() {
        getApi().getSeriesCollectRank(roomId).enqueue(new Tcallback<BaseEntity<GashaponRankInfo>>() {
            @Override
            public void onCallback(BaseEntity<GashaponRankInfo> result, int code) {
                handleResult(result, code);
            }

            public void handleResult(BaseEntity<GashaponRankInfo> result, int code) {
                // A code of zero or below leaves the list and the title unchanged.
                if (code > 0) {
                    rankAdapter.onLoadSuccess(result.data.rankList);
                    // For example, a userCount of 2 shows "好棒呀~您已成功收集2套扭蛋奖品", while 0 shows the
                    // encouragement text instead.
                    if (result.data.userCount > 0) {
                        tvTitle.setText("好棒呀~您已成功收集" + result.data.userCount + "套扭蛋奖品");
                    } else {
                        tvTitle.setText("加油哦~您还未集齐全套扭蛋奖品~~~");
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismissAllowingStateLoss();
    }

    /**
     * Creates the Retrofit service on first use and reuses it for later calls.
     */
    public ApiService getApi() {
        if (apiService == null) {
            apiService = App.retrofit.create(ApiService.class);
        }
        return apiService;
    }

    private class RankAdapter extends RecyclerAdapter<GashaponRankInfo.rankList> {
        /**
         * Medal drawables for positions 0, 1 and 2, indexed directly by adapter position.
         */
        private int[] rankIcons = {R.drawable.n2, R.drawable.n3, R.drawable.n4};

        public RankAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, GashaponRankInfo.rankList item) {
            int position = holder.getAdapterPosition();
            holder.setVisible(R.id.iv_one, position < 3);
            // Only positions 0 to 2 index rankIcons; they show a medal and hide the shape view.
            // Every later position shows the shape view instead.
            if (position < 3) {
                holder.setImageResource(R.id.iv_one, rankIcons[position]);
                holder.setShown(R.id.iv_shape, false);
            } else {
                holder.setShown(R.id.iv_shape, true);
            }
            holder.setImageUrl(R.id.iv_img, item.avatar);
            holder.setText(R.id.tv_content, "已收集" + item.count + "套");

            ConstraintLayout constraintLayout = holder.getView(R.id.cl_root);
            // New params are built on each bind, carrying a bottom margin of -12dp.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(constraintLayout.getLayoutParams());
            layoutParams.bottomMargin = -UIUtil.dip2px(App.mContext, 12);
            constraintLayout.setLayoutParams(layoutParams);
        }

        @Override
        protected void convertEmpty(RecyclerViewHolder helper) {
            helper.setText(R.id.tv_empty, "暂时还没有小伙伴集齐呢~快去集齐吧");
            helper.setTextColor(R.id.tv_empty, R.color.at);
            TextView textView = helper.getView(R.id.tv_empty);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.at));
            helper.setImageResource(R.id.iv_photo, R.drawable.kh);
        }
    }
}
