/*
 * Base for the app's fragments. onCreateView inflates the subclass layout, binds ButterKnife
 * views, then runs the empty hooks initView, initViews, initData and init in that order before
 * returning the root view. onStart registers the fragment with the default EventBus if it is not
 * already registered, and onDestroy removes only that registration, so MsgEvent posts reach
 * onEventMainThread in between. getApi caches one ApiService per fragment, taken from a
 * BaseActivity host or else built from App.retrofit.
 */
package com.cysalio.module.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private ApiService api;
    // 只有这里注册的才在onDestroy里注销; 子类自己注册的由子类注销
    private boolean eventRegistered;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // 不unbind: 延时任务在onDestroyView之后仍会用到绑定的view
        ButterKnife.bind(this, rootView);
        // The hooks run after binding, so subclasses can use bound fields in any of them.
        // getView() is still null here, so findView returns null inside these hooks.
        initView();
        initViews();
        initData();
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check lets onStart run again after onStop without registering twice,
        // which EventBus rejects. The flag is set only when this call did the registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering waits for onDestroy rather than onStop, so a stopped or hidden fragment
        // still receives events until it is destroyed.
        if (eventRegistered && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        eventRegistered = false;
        super.onDestroy();
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void init() {
    }

    protected ApiService getApi() {
        // Resolved once. A BaseActivity host shares its own instance. Any other host, or a null
        // activity (which fails instanceof), gets a fresh one from App.retrofit.
        if (api == null) {
            if (getActivity() instanceof BaseActivity) {
                api = ((BaseActivity) getActivity()).getApi();
            } else {
                api = App.retrofit.create(ApiService.class);
            }
        }
        return api;
    }

    protected ApiService getApi2() {
        return getApi();
    }

    public void onEventMainThread(MsgEvent event) {

    }

    /**
     * 根据id获取view
     */
    protected <T extends View> T findView(int id) {
        // Null before onCreateView has returned and after the view is destroyed.
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }

    /**
     * 根据条件显示或隐藏view
     */
    protected void setViewsVisible(boolean show, View... views) {
        // An empty array does nothing; every view passed gets VISIBLE or GONE, never INVISIBLE.
        for (View v : views) {
            v.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 修改activity的title
     */
    protected void setPageTitle(CharSequence title) {
        // A null activity fails the instanceof check, so a detached fragment changes nothing.
        if (getActivity() instanceof BaseActivity) {
            getActivity().setTitle(title);
        }
    }
}
