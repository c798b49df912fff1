/*
 * Makes a ViewPager wrap around when its adapter implements LoopAdapter, whose item list holds a
 * copy of the last item in front and a copy of the first at the end. A page change listener added
 * in the constructor turns page positions into data positions for a bound MagicIndicator. When
 * scrolling settles on either copy, the pager moves without animation to the real page that copy
 * mirrors. With another adapter type or at most one item, positions pass through unchanged.
 */
package com.cysalio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.List;

/**
 * 循环 ViewPager。LoopAdapter 的页面为 [最后一项, 第0项 … 第n-1项, 第0项]（n > 1 时），
 * 停在两端的补位页时无动画跳到对应的真实页；绑定的指示器收到的是真实下标。
 */
public class LoopViewPager extends ViewPager {

    private MagicIndicator indicator;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    int real = toRealPosition(position);
                    // 从最后一项滑向末尾补位页（即第0项）时，指示器不做跨越整行的滑动
                    if (real == getRealCount() - 1 && positionOffset > 0) {
                        indicator.onPageScrolled(real, 0f, 0);
                    } else {
                        indicator.onPageScrolled(real, positionOffset, positionOffsetPixels);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    // The jump happens before the indicator hears IDLE, and setCurrentItem fires
                    // onPageSelected with the real index, so the indicator lands on the mirrored
                    // tab.
                    jumpFromPadding();
                }
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void bindIndicator(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    public MagicIndicator getIndicator() {
        return indicator;
    }

    private int getRealCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopAdapter) {
            return ((LoopAdapter) adapter).getRealCount();
        }
        // A plain adapter counts every page as real.
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * 页面下标 → 真实数据下标。
     */
    private int toRealPosition(int position) {
        PagerAdapter adapter = getAdapter();
        int realCount = getRealCount();
        if (!(adapter instanceof LoopAdapter) || realCount <= 1) {
            return position;
        }
        // With 3 real items the pages are [2,0,1,2,0]. Page 0 gives (0-1+3)%3 = 2, page 1 gives 0
        // and page 4 gives 0; adding realCount stops page 0 from going negative.
        return (position - 1 + realCount) % realCount;
    }

    private void jumpFromPadding() {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof LoopAdapter) || getRealCount() <= 1) {
            return;
        }
        int count = adapter.getCount();
        int current = getCurrentItem();
        if (current == 0) {
            // Page 0 copies the last item, so it jumps to count-2, the real last page; with count
            // 5 that is page 3.
            setCurrentItem(count - 2, false);
        } else if (current == count - 1) {
            // The end copy of the first item jumps to page 1, the real first page.
            setCurrentItem(1, false);
        }
    }

    /**
     * 循环适配器：页面数 getCount() 含两端补位页。
     */
    public interface LoopAdapter<T> {

        int getCount();

        /**
         * 不含补位页的数据个数。
         */
        default int getRealCount() {
            int count = getCount();
            // Zero or one page has no copies, so that count is returned as is; 4 pages give 2.
            return count > 1 ? count - 2 : count;
        }

        /**
         * 用 data 重写 items；多于一项时首尾各加一个补位页。
         */
        default void fillLoopItems(List<T> items, List<T> data) {
            // items is cleared before copying, so items and data must be different lists, or data
            // is emptied first.
            items.clear();
            items.addAll(data);
            if (data.size() > 1) {
                // For example, data [A,B,C] becomes [C,A,B,C,A].
                items.add(0, data.get(data.size() - 1));
                items.add(data.get(0));
            }
        }

        /**
         * 指示器的点数，即真实数据个数。
         */
        default int getPageCount() {
            return getRealCount();
        }
    }
}
