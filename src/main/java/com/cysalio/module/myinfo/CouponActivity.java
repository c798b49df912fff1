/*
 * Shows coupons in tabs. A ViewPager holds one page per title, and a MagicIndicator tab bar above
 * it follows the swipes and drives the pager on taps. onCreate builds both after super.onCreate,
 * so viewPager and indicator must already be bound when that returns. Each page is a
 * MyInfoFragment2 built from the category id at the same index as its title, created once and then
 * cached by the pager adapter.
 */
package com.cysalio.module.myinfo;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.leyi.egggame.R;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.view.CommonPagerIndicator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

//优惠劵
public class CouponActivity extends BaseActivity {

    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Both the tab bar and the pager adapter take their count from this array's length, so titles
     * and categoryIds must stay the same length.
     */
    private String[] titles = new String[]{"", ""};
    private CouponPagerAdapter pagerAdapter;

    // one id per title: getItem reads categoryIds[position] for every page
    private int[] categoryIds = new int[]{0, 1};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        initIndicator();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.a5;
    }

    private void initIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the tabs share the bar's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.gb));
                titleView.setSelectedColor(getResources().getColor(R.color.ao));
                titleView.setNormalColor(getResources().getColor(R.color.aq));
                // Tapping a title moves the pager to the same index; the view argument is passed
                // along but selectPage reads only the index.
                titleView.setOnClickListener(view -> selectPage(index, view));
                return titleView;
            }

            private void selectPage(int index, View view){
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CommonPagerIndicator indicator = new CommonPagerIndicator(context);
                indicator.setIndicatorDrawable(ContextCompat.getDrawable(context,R.drawable.dj));
                indicator.setMode(2);
                // Height and width are given in dp and turned into pixels by App.dip2px.
                indicator.setDrawableHeight(App.dip2px(2.5f));
                indicator.setDrawableWidth(App.dip2px(22f));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager swipes, while title taps move the pager, so the
        // two stay in step both ways.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private class CouponPagerAdapter extends FragmentPagerAdapter {

        // Pages are created on first request and cached afterwards
        Fragment[] fragments = new Fragment[titles.length];

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every position other than 0 gets the second title, which matches the pages only
            // because there are exactly two.
            return position == 0 ? titles[0] : titles[1];
        }

        @Override
        public Fragment getItem(int position) {
            // Returning the cached instance keeps one fragment per position for the adapter's
            // lifetime.
            if(fragments[position] != null)
                return fragments[position];

            // Position 0 gets MyInfoFragment2 for category 0, and position 1 gets it for category
            // 1.
            fragments[position] = MyInfoFragment2.newInstance(categoryIds[position]);
            return fragments[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
