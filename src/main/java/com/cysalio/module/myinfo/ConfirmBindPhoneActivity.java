/*
 * Shows the phone number already bound to the account, and on tapping the change link opens
 * PhoneLoginActivityPerson in change-binding mode. start passes the number under the "phone" extra
 * that initView reads back. When onEventMainThread receives a BindPhone event, the screen finishes
 * itself.
 */
package com.cysalio.module.myinfo;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.egggame.R;
import com.cysalio.bean.EventTypes;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.login.PhoneLoginActivityPerson;

/**
 * 已经绑定过手机号的修改手机号流程
 * 1、phone,绑定过的手机号
 */
public class ConfirmBindPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_change)
    TextView tvChange;

    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, ConfirmBindPhoneActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a4;
    }

    @Override
    protected void initView() {
        //已经绑定的手机号
        String phone = getIntent().getStringExtra("phone");
        tvPhone.setText(getString(R.string.cd, phone));
    }

    @OnClick(R.id.tv_change)
    public void onViewClicked() {
        PhoneLoginActivityPerson.start(this, PhoneLoginActivityPerson.TYPE_CHANGE_BIND);
    }


    /**
     * The parameter type selects which event this handler takes; its contents are not read.
     */
    public void onEventMainThread(EventTypes.BindPhone bindPhone){
        //修改完成之后把当前的界面关闭
        finish();
    }
}
