/*
 * Hosts two pages in a ViewPager: the capsule list at position 0 and the compound grid at 1. A
 * shared goods button and indicator follow the selected page. Selecting a page, by swipe or by the
 * two tab views, posts sticky Integer events that make that page reload, and shows ivGoods only
 * when that page already holds data. The pages post 3022 and 3023 back, which this fragment
 * receives to show or hide ivGoods. The pager adapter caches fragments by position, so
 * onPageSelected reads the instance that is actually on screen.
 */
package com.cysalio.module.home.eggthrough;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.egggame.R;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.module.gashapon.GashaponComposeActivity;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.order.ApplyGoodsActivity;

import de.greenrobot.event.EventBus;

public class EggThroughFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_over_time)
    TextView tvOverTime;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.v_indicator)
    View vIndicator;
    @BindView(R.id.vp)
    ViewPager vp;

    private EggThroughPagerAdapter pagerAdapter;
    private HomeActivity homeActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.c7;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be HomeActivity, or this cast throws; it is used to start
        // GashaponComposeActivity.
        homeActivity = (HomeActivity) getActivity();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Sticky registration applies the latest 3022 or 3023 to ivGoods right away.
        EventBus.getDefault().registerSticky(this);
        // The child fragment manager ties the two pages to this fragment's lifetime.
        pagerAdapter = new EggThroughPagerAdapter(getChildFragmentManager());
        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(this);

    }

    @Override
    public void onDestroyView() {
        // onViewCreated注册, 视图重建时会再注册
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The indicator's selected state is true only for page 1.
        vIndicator.setSelected(position == 1);
        // Needed when this is called from a tab click; after a swipe the pager is already on this
        // position.
        vp.setCurrentItem(position);
        if (position == 0) {
            // 3025 makes EggThrougTwistFragment reload; 3027 is posted alongside it.
            EventBus.getDefault().postSticky(3025);
            EventBus.getDefault().postSticky(3027);

            // getItem returns the cached page; getData reads its adapter, which exists only after
            // that page's view was created.
            EggThrougTwistFragment fragmentItem = (EggThrougTwistFragment) pagerAdapter.getItem(position);
            if (fragmentItem.getData().size()==0){
                ivGoods.setVisibility(View.GONE);
            }else {
                ivGoods.setVisibility(View.VISIBLE);
            }

        } else if (position == 1) {
            // 3026 makes EggThroughComposeFragment reload; 3028 is posted alongside it.
            EventBus.getDefault().postSticky(3026);
            EventBus.getDefault().postSticky(3028);
            EggThroughComposeFragment fragmentItem = (EggThroughComposeFragment) pagerAdapter.getItem(position);
            if (fragmentItem.getEggItems().size()==0){
                ivGoods.setVisibility(View.GONE);
            }else {
                ivGoods.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.tv_over_time, R.id.iv_goods, R.id.v_gashapon, R.id.v_compose})
    public void onViewClicked(View view) {

        // Each tapped view is told apart by its id; the two tab views reuse onPageSelected so they
        // follow the same path as a swipe.
        switch (view.getId()) {
            case R.id.tv_over_time:
                //即将过期按钮
                GashaponComposeActivity.start(homeActivity, 0);
                break;
            case R.id.iv_goods:
                //调货按钮
                ApplyGoodsActivity.start(getContext());
                break;
            case R.id.v_gashapon:
                // 扭蛋
                onPageSelected(0);
                break;
            case R.id.v_compose:
                //亿米
                onPageSelected(1);
                break;
        }


    }

    //下面是亿米接收的事件
    public void onEventMainThread(Integer event) {

        // Posted by the pages: 3022 when their list has data shows the goods button, 3023 when it
        // is empty hides it.
        if (event == 3022) {//扭蛋显示数据  事件
            ivGoods.setVisibility(View.VISIBLE);

        } else if (event == 3023) {//   扭蛋空界面 事件
            ivGoods.setVisibility(View.GONE);
        }
    }


    private class EggThroughPagerAdapter extends FragmentPagerAdapter {

        /**
         * Page fragments by position, filled lazily by getItem and overwritten by instantiateItem.
         */
        private SparseArray<Fragment> fragments = new SparseArray<>();

        public EggThroughPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Creates a page only when none is cached, so repeated getItem calls return the same
            // instance.
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                if (position == 0) {
                    fragment = EggThrougTwistFragment.newInstance();
                } else if (position == 1) {
                    fragment = EggThroughComposeFragment.newInstance();
                }
                fragments.put(position, fragment);
            }

            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // 记下页面上实际的fragment(重建时由FragmentManager恢复), getItem才不会另建一个
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, so getItem is only asked for positions 0 and 1.
            return 2;
        }
    }


}
