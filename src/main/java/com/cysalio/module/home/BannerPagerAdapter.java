/*
 * Base pager adapter for banners that holds a list of items, inflates one layout per page and
 * reuses page views the pager has released. Subclasses only bind a view to a position. setData
 * replaces the list through fillLoopItems, refreshes the pager, resets the current page when the
 * item count changes, and refreshes the attached indicator. The pager and indicator updates only
 * happen once a pager has been handed in with setViewPager. The three factory methods build
 * indicator navigators whose count comes from getRealCount rather than getCount.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.leyi.egggame.R;
import com.cysalio.view.DotIndicatorNavigator;
import com.cysalio.view.IndicatorNavigator;
import com.cysalio.view.LoopViewPager;
import com.cysalio.view.PageIndicatorNavigator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public abstract class BannerPagerAdapter<T> extends PagerAdapter implements LoopViewPager.LoopAdapter<T> {
    protected List<T> items = new ArrayList<>();
    private LoopViewPager viewPager;
    private int layoutId;
    /**
     * Views removed in destroyItem wait here, and instantiateItem takes them back in first-in,
     * first-out order before inflating any new one.
     */
    private LinkedList<View> recycledViews = new LinkedList<>();
    protected Context context;

    public BannerPagerAdapter(Context context) {
        this(context, 0);
    }

    public BannerPagerAdapter(Context context, int layoutId) {
        this.context = context;
        // A layout id of 0, which the one-argument constructor passes, selects the default banner
        // layout.
        this.layoutId = layoutId == 0 ? R.layout.et : layoutId;
    }

    public void setViewPager(LoopViewPager loopViewPager) {
        this.viewPager = loopViewPager;
    }

    public void setData(List<T> data) {
        // This runs before fillLoopItems, so it compares the previous real count with the size of
        // the incoming list.
        boolean isChanged = getRealCount() != data.size();
        fillLoopItems(items, data);
        // The adapter is notified before setCurrentItem, so the pager already knows the new page
        // count when it is told where to stand.
        notifyDataSetChanged();
        if (viewPager != null) {
            if (isChanged) {
                // With more than one item the pager jumps to position 1 without animation, and
                // with exactly one it jumps to 0. An empty list leaves the position as it was.
                if (items.size() > 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (items.size() == 1) {
                    viewPager.setCurrentItem(0, false);
                }
            }
            // The indicator is refreshed on every setData call, even when the count did not
            // change.
            MagicIndicator indicator = viewPager.getIndicator();
            if (indicator != null) {
                indicator.getNavigator().notifyDataSetChanged();
            }
        }
    }

    public void appendData(List<T> data) {
        fillLoopItems(items, data);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key object, so identity is the
        // match.
        return view == o;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A reused view is bound again by bindView, so subclasses must set every field they show
        // rather than rely on the values from inflation.
        View itemView = recycledViews.poll();
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(layoutId, container, false);
        }
        container.addView(itemView);
        bindView(itemView, position);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View v = (View) object;
        container.removeView(v);
        recycledViews.add(v);
    }

    protected abstract void bindView(View v, int position);

    public DotIndicatorNavigator createCircleIndicator() {
        DotIndicatorNavigator navigator = new DotIndicatorNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The number of indicator entries follows getRealCount, not the items.size() that
                // getCount reports to the pager.
                return getRealCount();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return null;
            }
        });
        return navigator;
    }
    
    public IndicatorNavigator createTitleIndicator() {
        IndicatorNavigator indicator = new IndicatorNavigator(context);
        indicator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return getRealCount();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return null;
            }
        });
        return indicator;
    }

    public PageIndicatorNavigator createDotIndicator() {
        PageIndicatorNavigator indicator = new PageIndicatorNavigator(context);
        indicator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return getRealCount();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return null;
            }
        });
        return indicator;
    }
}
