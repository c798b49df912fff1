/*
 * Base fragment that inflates the layout a subclass names, binds its views with ButterKnife and
 * releases that binding when the view is destroyed. onCreate borrows the host BaseActivity's
 * ApiService, and getApi2 creates one from App.retrofit only when none was borrowed. Small helpers
 * toggle visibility, look up views and set the host's title.
 */
package com.cysalio.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment2 extends Fragment {

    // the binding is only released in onDestroyView while this is set
    private boolean viewBound;
    private Unbinder unbinder;
    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyContext.init(getContext());
        // Only a BaseActivity host supplies its ApiService; any other host leaves api null, so
        // getApi2 builds one lazily.
        if(getActivity() instanceof BaseActivity){
            api = ((BaseActivity) getActivity()).getApi();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(getLayoutId(), container, false);

        // The Unbinder is kept so that onDestroyView can clear the bound view fields, because the
        // fragment object can outlive its view.
        unbinder = ButterKnife.bind(this, rootView);
        viewBound = true;

        return rootView;
    }

    public void onEventMainThread(MsgEvent msgEvent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (viewBound) {
            if (unbinder != null) unbinder.unbind();
        }
    }

    private ApiService api;

    protected ApiService getApi2() {
        if (api == null) {
            api = App.retrofit.create(ApiService.class);
        }
        return api;
    }

    protected void hide(View... views) {
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }

    protected void show(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据条件选择显示view
     */
    protected void setViewsVisible(boolean condition, View... views) {
        if (condition) {
            show(views);
        } else {
            hide(views);
        }
    }

    /**
     * 根据id获取view
     */
    protected <T extends View> T findView(int id) {
        // getView is null before onCreateView has returned or after the view is destroyed, so the
        // result here can be null and callers must check it.
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }

    /**
     * 修改activity的title
     */
    protected void setPageTitle(CharSequence title) {
        // The title changes only when the host is a BaseActivity; any other host ignores the call.
        if (getActivity() instanceof BaseActivity) {
            getActivity().setTitle(title);
        }
    }
}
