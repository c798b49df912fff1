/*
 * Shows the app version on an about screen and routes two tappable rows: one opens the app store,
 * the other opens the user agreement in an in-app web view. Its views and click handling are wired
 * by the generated AboutActivity_ViewBinding.
 */
package com.cysalio.module.myinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.egggame.R;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.utils.APPUtils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_cur_version)
    TextView tvCurVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.a2;
    }

    @Override
    protected void initView() {
        // The version from APPUtils.getVersion is placed into the R.string.bi format string.
        tvCurVersion.setText(getString(R.string.bi, APPUtils.getVersion(this, true)));
    }

    /**
     * Both rows share this one handler, which picks the action by the clicked view's id.
     */
    @OnClick({R.id.rl_mark, R.id.rl_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_mark:
                APPUtils.goAppStore(this);
                break;
            case R.id.rl_agreement:
                WebViewActivity.launch(this, AppConfig.USERAGREEMENT_URL);
                break;
        }
    }

}
