/*
 * Shows the home screen as a row of category tabs over a ViewPager, one page per toy type fetched
 * from the server. The type list lives in KindPagerAdapter, which both the pager and the tab
 * navigator read, so replacing it through setToyTypes and then notifying the navigator keeps tabs
 * and pages in step. Types are requested in onActivityCreated behind a RequestThrottle gate,
 * restored from the saved state bundle on recreation, and replaced only when their count or
 * capsule types change. A failed request inflates an error stub whose retry button clears the gate
 * and asks again; a later success hides it and posts event 1006.
 */
package com.cysalio.module.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.egggame.R;
import com.cysalio.bean.ToyType;
import com.cysalio.bean.ToyTypeWrap;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.BaseFragment2;
import com.cysalio.module.base.MsgEvent;
import com.cysalio.module.search.SearchActivity;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.RequestThrottle;
import com.cysalio.view.KindTabView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 「首页」
 */

public class HomeFragment extends BaseFragment2 {
    /**
     * These three views are assigned by HomeFragment_ViewBinding and set back to null by its
     * unbind, which is why kindIndicator and stubError are checked for null in code that can run
     * after the view is gone.
     */
    @BindView(R.id.kind_indicator) MagicIndicator kindIndicator;
    @BindView(R.id.kind_viewpager) ViewPager kindViewpager;
    @BindView(R.id.stub_error) ViewStub stubError;
    /**
     * Created once per fragment instance in onCreate, so it and its type list outlive view
     * recreation; onViewCreated reattaches it to each new ViewPager.
     */
    private KindPagerAdapter pagerAdapter;
    /**
     * Set the first time the error stub is inflated; stays null until a request fails.
     */
    private View errorView;
    /**
     * Gates loadToyTypes: a request goes out only while isReady is true, success calls markSuccess
     * and the retry button calls reset. Constructed with 5 * 1000.
     */
    private RequestThrottle requestThrottle = new RequestThrottle(5 * 1000);

    @Override protected int getLayoutId() {
        return R.layout.cd;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = new KindPagerAdapter(getChildFragmentManager());
        // 在adapter建好后注册: 粘性事件在注册时就会送到onEventMainThread
        EventBus.getDefault().registerSticky(this);
        // Saved types let the tabs be rebuilt before any network answer; onSaveInstanceState
        // writes them under the same "types" key, and only when the list is non-empty.
        if (savedInstanceState != null) {
            // 恢复前一次的分类数据
            ArrayList<ToyType> savedToyTypes = savedInstanceState.getParcelableArrayList("types");
            if (savedToyTypes != null)
                pagerAdapter.setToyTypes(savedToyTypes);
        }
    }

    /**
     * Pairs with the registerSticky call in onCreate, so JumpResponse events reach the fragment
     * for its whole create-to-destroy span.
     */
    @Override public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view gets the long-lived adapter and a freshly built tab navigator that reads
        // the adapter's current types.
        kindViewpager.setAdapter(pagerAdapter);
        setupTabs();
    }

    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when there are no types, so an empty list is never restored. The cast holds
        // because getToyTypes returns the adapter's own list, an ArrayList created in its field
        // and afterwards only cleared and refilled.
        if (pagerAdapter.getCount() > 0)
            outState.putParcelableArrayList("types", (ArrayList<? extends Parcelable>) pagerAdapter.getToyTypes());
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests types on every activity creation; when restored types are already shown, the
        // answer replaces them only if they differ.
        loadToyTypes();
    }

    /**
     * Called from here, from the retry button and from HomeMainFragment.onRefresh, so the throttle
     * check applies to all three callers.
     */
    void loadToyTypes() {
        // 请求间隔未到时不重复请求
        if (!requestThrottle.isReady())
            return;

        // The raw response is cast to the toy type wrapper before handling.
        getApi2().getToyTypes().enqueue(new Tcallback() {
            @Override public void onCallback(Object rsp, int code) {
                handleToyTypes((BaseEntity<ToyTypeWrap>) rsp, code);
            }

            // A code greater than zero means success; anything else shows the error stub.
            public void handleToyTypes(BaseEntity<ToyTypeWrap> rsp, int code) {
                if (code > 0) {
                    requestThrottle.markSuccess();
                    List<ToyType> toyTypes = rsp.data.getDollTypes();
                    // A type list counts as changed when its size differs or any index holds a
                    // different capsule type; type names are not compared. Example: old capsule
                    // types [x, y, z] and new [x, z, y] have equal sizes, index 1 differs, so the
                    // tabs are rebuilt.
                    boolean changed = pagerAdapter.getCount() != toyTypes.size();
                    if (!changed) {
                        for (int i = 0; i < toyTypes.size(); i++) {
                            ToyType newType = toyTypes.get(i);
                            ToyType oldType = pagerAdapter.getToyType(i);
                            if (!TextUtils.equals(newType.getCapsuleType(), oldType.getCapsuleType())) {
                                changed = true;
                                break;
                            }
                        }
                    }

                    if (changed) {
                        // setToyTypes copies the list and notifies the pager; the navigator is
                        // notified separately because it reads its count and titles from the
                        // adapter on its own.
                        pagerAdapter.setToyTypes(toyTypes);
                        // 视图已销毁时绑定的view为null; 重建视图时setupTabs按新分类建立导航
                        if (kindIndicator != null)
                            kindIndicator.getNavigator().notifyDataSetChanged();
                        // Event 2012 is posted only when the type list was actually replaced.
                        EventBus.getDefault().post(MsgEvent.obtain(2012));
                    }

                    // Only true after an earlier failure inflated the error view; hiding it also
                    // posts 1006, which HomeMainFragment answers by refreshing its content.
                    if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
                        hide(errorView);
                        EventBus.getDefault().post(MsgEvent.obtain(1006));
                    }

                    // Ends the progress shown by a retry click; the instanceof check also skips
                    // this when the fragment is detached, since getActivity is then null.
                    if (getActivity() instanceof BaseActivity)
                        ((BaseActivity) getActivity()).dismissProgress();
                }
                else {
                    showError();
                    // 重试失败时也关闭重试按钮显示的进度
                    if (getActivity() instanceof BaseActivity)
                        ((BaseActivity) getActivity()).dismissProgress();
                }
            }
        });
    }

    /**
     * A ViewStub can be inflated only once, so stubError is cleared after inflating and later
     * calls skip the inflation; it is also null once the views are unbound, and then nothing is
     * shown.
     */
    private void showError() {
        if (stubError != null) {
            errorView = stubError.inflate();
            errorView.findViewById(R.id.bn_retry).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The reset lets a manual retry pass the request gate, which could otherwise
                    // drop the click.
                    requestThrottle.reset();
                    if (getActivity() instanceof BaseActivity)
                        ((BaseActivity) getActivity()).showLoadingProgress();
                    loadToyTypes();
                }
            });
            stubError = null;
        }
    }

    /**
     * Reads the type at a pager position; an out-of-range position throws from the list lookup.
     */
    ToyType getToyType(int position) {
        return pagerAdapter.getToyType(position);
    }

    @OnClick(R.id.bn_search)
    public void onViewClicked(View view) {
        // Bound to bn_search by HomeFragment_ViewBinding, which wraps it in a debouncing listener.
        if (view.getId() == R.id.bn_search)
            APPUtils.startActivity(getContext(), SearchActivity.class);
    }

    private void setupTabs() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Adjust mode is off, so tabs keep their own widths instead of being stretched to fill the
        // indicator.
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override public int getCount() {
                // Reading the count and titles live from pagerAdapter is what lets
                // notifyDataSetChanged in handleToyTypes rebuild the tabs.
                return pagerAdapter.getCount();
            }

            @Override public IPagerTitleView getTitleView(Context context, int index) {
                KindTabView tabView = new KindTabView(context, R.layout.e3, index);
                tabView.getTextView().setText(pagerAdapter.getToyType(index).getTypeName());
                // Normal and selected colors are the same value, so a title's color does not
                // change with selection.
                tabView.setNormalColor(0xFF72333C);
                tabView.setSelectedColor(0xFF72333C);
                tabView.setOnClickListener(view -> selectTab(index, view));
                return tabView;
            }

            private void selectTab(int position, View view) {
                kindViewpager.setCurrentItem(position);
            }

            @Override public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the selected tab.
                return null;
            }
        });
        kindIndicator.setNavigator(navigator);
        // Binds pager scrolling and selection to the indicator; tapping a title moves the pager
        // through selectTab.
        ViewPagerHelper.bind(kindIndicator, kindViewpager);
    }

    /**
     * Selects the first page whose capsule type equals the event's category; a category matching
     * no type leaves the current page unchanged. Delivered on the main thread, including a stored
     * sticky event at the moment registerSticky runs in onCreate.
     */
    public void onEventMainThread(JumpResponse jumpResponse) {
        if (jumpResponse == null || jumpResponse.category == null)
            return;
        // 跳转到指定分类
        for (int i = 0; i < pagerAdapter.getToyTypes().size(); i++) {
            if (jumpResponse.category.equals(pagerAdapter.getToyTypes().get(i).getCapsuleType())) {
                kindViewpager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Holds a private copy of the type list and caches one fragment per position. Position 0
     * always holds a HomeMainFragment and every other position a ToyListFragment, which is why
     * getItem can cast cached entries above 0.
     */
    private class KindPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private SparseArray<Fragment> fragmentCache = new SparseArray<>();
        private List<ToyType> toyTypes = new ArrayList<>();

        public KindPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list do not reach
         * the pager.
         */
        void setToyTypes(List<ToyType> toyTypes) {
            this.toyTypes.clear();
            this.toyTypes.addAll(toyTypes);
            notifyDataSetChanged();
        }

        @Override public Fragment getItem(int pos) {
            // A cached fragment is reused; at position 0 it is kept whatever type now sits there,
            // while a ToyListFragment is replaced and re-cached when its type no longer matches
            // the one at its position.
            Fragment fragment = fragmentCache.get(pos);
            if (fragment == null) {
                if (pos == 0)
                    fragment = HomeMainFragment.newInstance(toyTypes.get(pos));
                else {
                    fragment = ToyListFragment.newInstance(toyTypes.get(pos), pos);
                }
                fragmentCache.put(pos, fragment);
            }
            else {
                // 重用时分类不同则重新创建
                if (pos > 0) {
                    if (!((ToyListFragment) fragment).isSameType(toyTypes.get(pos))) {
                        fragment = ToyListFragment.newInstance(toyTypes.get(pos), pos);
                        fragmentCache.put(pos, fragment);
                    }
                }
            }
            return fragment;
        }

        @Override public int getCount() {
            return toyTypes.size();
        }

        ToyType getToyType(int pos) {
            return toyTypes.get(pos);
        }

        List<ToyType> getToyTypes() {
            return toyTypes;
        }

        /**
         * Skipping destroyItem for position 0 keeps the home page fragment attached when it leaves
         * the pager's retained range.
         */
        @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (position != 0) // 首页不销毁
                super.destroyItem(container, position, object);
        }
    }
}
