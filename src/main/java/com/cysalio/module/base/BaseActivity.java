/*
 * Base for activities. onCreate inflates getLayoutId(), binds ButterKnife views, registers the
 * activity on EventBus and then calls the five empty init hooks in a fixed order; onDestroy
 * dismisses the loading dialog and unregisters. getApi builds the Retrofit service from
 * App.retrofit on first use, and a single reusable, non-cancelable spinner dialog serves
 * showLoadingProgress and dismissLoadingProgress.
 */
package com.cysalio.module.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.leyi.egggame.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    // 不在onDestroy里unbind: 子类在super.onDestroy之后还会用到绑定的view
    private Unbinder unbinder;
    private ApiService api;
    private Dialog loadingDialog;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since the views are looked up in the content just
        // set.
        unbinder = ButterKnife.bind(this);
        // EventBus 2 throws on a second registration, which this check avoids; the empty
        // onEventMainThread gives every subclass the subscriber method that registration requires.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initViews();
        initWebView();
        initData();
        init();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        dismissLoadingProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initWebView() {
    }

    protected void initData() {
    }

    protected void init() {
    }

    public ApiService getApi() {
        if (api == null) {
            // App.onCreate builds App.retrofit before any activity is created.
            api = App.retrofit.create(ApiService.class);
        }
        return api;
    }

    public void onEventMainThread(MsgEvent event) {

    }

    /**
     * 标题显示到布局中id为title的TextView
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Layouts without a TextView with id title only get the window title.
        View v = findViewById(R.id.title);
        if (v instanceof TextView) {
            ((TextView) v).setText(title);
        }
    }

    public void showLoadingProgress() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
            if (loadingDialog.getWindow() != null) {
                // The transparent window background leaves only the spinner visible.
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissProgress() {
        dismissLoadingProgress();
    }

    protected void setViewVisible(View v, boolean visible) {
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void hideView(View v) {
        v.setVisibility(View.GONE);
    }

    protected void showView(View v) {
        v.setVisibility(View.VISIBLE);
    }
}
