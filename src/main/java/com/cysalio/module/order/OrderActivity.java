/*
 * Hosts three order lists in a ViewPager, each an OrderFragment built from its page index 0 to 2.
 * Tabs and pager are kept in step both ways: a tab tap moves the pager, and every page change
 * recolors the tabs through selectTab.
 */
package com.cysalio.module.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.leyi.egggame.R;
import com.cysalio.module.base.BaseActivity;

/**
 * 我的订单: three tabs of OrderFragment (待发货, 已发货, 已完成).
 */
public class OrderActivity extends BaseActivity {

    private ViewPager pager;
    private TextView[] tabs;

    /**
     * @param type 1, 2 or 3 opens the first, second or third tab
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        pager = findViewById(R.id.order_pager);
        tabs = new TextView[]{findViewById(R.id.order_tab1), findViewById(R.id.order_tab2),
                findViewById(R.id.order_tab3)};
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The fragment gets the zero-based position, while start takes the one-based type.
                return OrderFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
        }
        // The extra is one-based and defaults to 1; subtracting 1 gives the page index, e.g. type
        // 3 opens page 2.
        int position = getIntent().getIntExtra("type", 1) - 1;
        pager.setCurrentItem(position, false);
        // Called directly because the pager does not report a change to the page already current,
        // so for page 0 the listener would never color the tab.
        selectTab(position);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets the first color and every other tab the second.
            tabs[i].setTextColor(i == position ? 0xFFFF5A5F : 0xFF666666);
        }
    }
}
