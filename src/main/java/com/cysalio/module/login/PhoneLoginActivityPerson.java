/*
 * Runs a phone-number screen that sends an SMS code and then either logs in with it or binds the
 * number to the signed-in account, depending on the "type" extra. applyTypeUi reads that extra,
 * sets the title, button text and SMS type, and points tempTime at the static loginTime. Every
 * click goes through onViewClicked. After a code is sent, CodeCountdownTimer writes the remaining
 * milliseconds into tempTime. onDestroy records when the screen closed, so a reopened screen can
 * resume the cooldown for the same number saved under "enterphone". A login stores the returned
 * account in App.myAccount and the cache, and a bind posts EventTypes.BindPhone.
 */
package com.cysalio.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.leyi.egggame.R;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.cysalio.bean.EventTypes;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.ApiService;
import com.cysalio.module.base.App;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.service.LogService;
import com.cysalio.utils.ACache;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.SPUtils;
import com.cysalio.utils.PhoneUtils;
import com.cysalio.utils.LogUtils;
import com.cysalio.utils.DeviceUtil;
import com.cysalio.utils.ToastUtils2;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 手机登录（支持绑定手机、换绑，通过传参type控制）
 */

public class PhoneLoginActivityPerson extends BaseActivity {

    //登录方式
    public static final int TYPE_LOGIN = 0;
    //登录后绑定手机号方式
    public static final int TYPE_BIND = 1;
    //登录后更换手机号方式
    public static final int TYPE_CHANGE_BIND = 2;
    //当前登录手机号
    private String phoneNumber;
    //倒计时时是否在按钮上显示剩余秒数（同时禁用获取验证码按钮）
    private boolean codeCountingDown;
    /**
     * Static, so the cooldown state outlives this activity and is seen by the next instance.
     */
    public static PhoneTime loginTime = new PhoneTime();

    /**
     * Assigned only in applyTypeUi, so canSendCode, onDestroy and the timer rely on initData
     * having run first.
     */
    public static PhoneTime tempTime;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.ll_input)
    LinearLayout mLlInput;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.bn_skip)
    TextView bnSkip;


    /**
     * Only TYPE_LOGIN makes the login button call loginWithCode; every other value, including
     * unknown ones, calls bindPhone.
     */
    private int loginType;
    /**
     * Non-null while a countdown runs in this instance; onFinish sets it back to null.
     */
    public CodeCountdownTimer timer = null;

    /**
     * 启动当前activity
     *
     * @param type    登录类型
     */
    public static void start(Context context, int type) {
        // The extra key "type" must match the one applyTypeUi reads, which defaults to TYPE_LOGIN
        // when it is absent.
        Intent intent = new Intent(context, PhoneLoginActivityPerson.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ag;
    }

    @Override
    protected void initData() {
        applyTypeUi();


    }

    /**
     * Allows a send unless an earlier countdown for the same number is still unfinished. Example:
     * 45000 ms were stored and the screen closed 20000 ms ago, so timeLeft = (45000 - 20000) /
     * 1000 = 25. A 25000 ms silent countdown resumes and false is returned. Integer division turns
     * 900 ms into 0, which allows the send.
     */
    private boolean canSendCode() {
        if (tempTime.getRemainingTime() != 0 && tempTime.getLeaveTime() != 0
                && TextUtils.equals(phoneNumber, (String) SPUtils.get(App.mContext, "enterphone", ""))) {
            // A live timer means this instance is already counting down, so it refuses without
            // restarting anything.
            if (timer != null) {
                return false;
            }
            long spaceTime = System.currentTimeMillis() - tempTime.getLeaveTime();
            long timeLeft = (tempTime.getRemainingTime() - spaceTime) / 1000;
            if (timeLeft > 0) {
                // Passing false keeps the button clickable and leaves its text alone, but onTick
                // still updates tempTime.
                startCountdown(timeLeft * 1000, false);
                return false;
            }
        }
        return true;
    }

    /**
     * The agreement link stays visible only for login and unknown types. TYPE_CHANGE_BIND uses the
     * BIND SMS type just like TYPE_BIND.
     */
    private void applyTypeUi() {
        loginType = getIntent().getIntExtra("type", TYPE_LOGIN);
        String titleString = "手机登录";
        String textString = "登录";
        int viewVisibility = View.INVISIBLE;
        switch (loginType) {
            case TYPE_LOGIN:
                viewVisibility = View.VISIBLE;
                loginTime.setType(PhoneTime.PhoneType.LOGIN);
                break;
            case TYPE_BIND:
                titleString = "绑定手机号";
                textString = "确认";
                loginTime.setType(PhoneTime.PhoneType.BIND);
                break;
            case TYPE_CHANGE_BIND:
                titleString = "更换手机号";
                textString = "确认";
                loginTime.setType(PhoneTime.PhoneType.BIND);
                break;
            default:
                viewVisibility = View.VISIBLE;
                break;
        }
        // Aliases the static object, so every later setRemainingTime, setLeaveTime or reset
        // changes loginTime itself.
        tempTime = loginTime;
        mTvTitle.setText(titleString);
        mTvLogin.setText(textString);
        mTvAgreement.setVisibility(viewVisibility);
    }

    @OnClick({R.id.tv_code, R.id.tv_login, R.id.tv_agreement, R.id.bn_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_skip:
                goHome();
                break;
            case R.id.tv_agreement:
                WebViewActivity.launch(this, AppConfig.USERAGREEMENT_URL);
                break;
            case R.id.tv_code:
                if (!isPhoneInputValid()) {
                    return;
                }
                // The progress is shown here; each return path in requestCode and its callback
                // dismisses it.
                showLoadingProgress();
                requestCode();
                break;
            case R.id.tv_login:

                if (!isPhoneInputValid() || !isCodeInputValid()) {
                    return;
                }
                // The fast-click check comes after validation, so invalid input still shows its
                // toast on each tap.
                if(APPUtils.isFastClick()){//连续点击无效
                    return;
                }
                if (loginType == TYPE_LOGIN) {
                    loginWithCode();
                } else {
                    bindPhone();
                }
                break;
        }
    }

    private void bindPhone() {
        // phoneNumber was just refreshed by isPhoneInputValid in onViewClicked, so it matches the
        // text field.
        Call<BaseEntity<JSONObject>> call = getApi().setPhone(phoneNumber, mEtCode.getText().toString());
        call.enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> response, int code) {
                dismissLoadingProgress();
                // code <= 0 ends here with no toast; the progress is already dismissed.
                if (code <= 0) {
                    return;
                }
                ToastUtils2.show(PhoneLoginActivityPerson.this, "绑定成功");
                // Updated before the event is posted, so handlers of BindPhone already see the new
                // number.
                App.myAccount.data.phone = phoneNumber;
                notifyBoundAndFinish();
            }
        }.acceptNullData(true));
    }

    /**
     * The old timer is cancelled first so two timers never write to mTvCode and tempTime at once.
     * The button is clickable only when countingDown is false.
     */
    private void startCountdown(long timeMs, boolean countingDown) {
        codeCountingDown = countingDown;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CodeCountdownTimer(timeMs, 1000);
        timer.start();
        mTvCode.setClickable(!codeCountingDown);
    }

    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * The event is posted before finish() so subscribers learn of the bind while this screen is
     * closing.
     */
    private void notifyBoundAndFinish() {
        EventBus.getDefault().post(new EventTypes.BindPhone());
        finish();
    }


    private boolean isCodeInputValid() {
        if (TextUtils.isEmpty(mEtCode.getText())) {
            ToastUtils.showShortToast(this, "请输入短信验证码");
            return false;
        } else {
            return true;
        }
    }

    private boolean isPhoneInputValid() {
        // Stored even when validation then fails; requestCode and bindPhone read this field rather
        // than the text box.
        phoneNumber = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtils.showShortToast(this, "请输入手机号码");
            return false;
        } else if (!PhoneUtils.isMobileNumber(mEtPhone.getText().toString().trim())) {
            ToastUtils.showShortToast(this, "请输入正确的手机号码");
            return false;
        } else {
            return true;
        }
    }

    private void loginWithCode() {
        //传入token接口
        String token = (String) SPUtils.get(PhoneLoginActivityPerson.this, "message_red_dot", "");
        String phoneString = mEtPhone.getText().toString().trim();
        String codeString = mEtCode.getText().toString().trim();
        App.retrofit.create(ApiService.class)
                .loginByPhone(token, DeviceUtil.getDeviceId(this), phoneString, codeString, DeviceUtil.getDeviceName(), DeviceUtil.getChannel(this))
                .enqueue(new retrofit2.Callback<Account>() {
                    @Override
                    public void onResponse(Call<Account> call, Response<Account> response) {
                        dismissLoadingProgress();
                        LogUtils.log(response.toString());
                        // Retrofit gives a null body for non-2xx replies, so those end with the
                        // generic failure toast.
                        if (response == null || response.body() == null) {
                            ToastUtils.showShortToast(PhoneLoginActivityPerson.this, "登录失败");
                            return;
                        }
                        // Only code 200 with non-null data counts as a login. Code 5002 shows the
                        // wrong-SMS-code message, and any other code shows the server's message.
                        if (response.body().getCode() == 200 && response.body().data != null) {
                            App.myAccount = response.body();
                            // An empty nickname is replaced with the phone number.
                            if (TextUtils.isEmpty(App.myAccount.data.nick)) {
                                App.myAccount.data.setNick(App.myAccount.data.phone);
                            }
                            Intent intent = new Intent(PhoneLoginActivityPerson.this, HomeActivity.class);
                            startActivity(intent);
                            //存储数据
                            //缓存账户信息 各字段
                            ACache.get(PhoneLoginActivityPerson.this).put("save_my_account_data", JSON.toJSONString(App.myAccount));

                            //设置登录后的接受service启动
                            LogService.start(PhoneLoginActivityPerson.this);

                            App.cleanBeforeKick();
                            ToastUtils.showShortToast(PhoneLoginActivityPerson.this, response.body().msg);
                        } else if (response.body().getCode() == 5002) {
                            ToastUtils.showShortToast(PhoneLoginActivityPerson.this, "请输入正确的短信验证码");
                        } else {
                            ToastUtils.showShortToast(PhoneLoginActivityPerson.this, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<Account> call, Throwable t) {
                        dismissLoadingProgress();
                        ToastUtils.showShortToast(PhoneLoginActivityPerson.this, "无法连接，请检查网络");
                    }
                });
    }

    /**
     * The checks run in order: network first, then the cooldown, and only then the send.
     */
    private void requestCode() {
        if (!APPUtils.isNetworkAvailable(App.mContext)) {
            dismissLoadingProgress();
            ToastUtils2.show(this, getString(R.string.ca));
            return;
        }

        if (!canSendCode()) {
            dismissLoadingProgress();
            ToastUtils2.show(this, getString(R.string.cb));
            return;
        }

        // The SMS type string comes from the PhoneTime type that applyTypeUi set, either LOGIN or
        // BIND.
        Call<BaseEntity<String>> call = App.retrofit.create(SmsApi.class).sendCode(phoneNumber, tempTime.getType().toString());

        call.enqueue(new Tcallback<BaseEntity<String>>() {
            @Override
            public void onCallback(BaseEntity<String> response, int code) {

                dismissLoadingProgress();
                // Only code 200 remembers the number and starts a visible 60-second countdown;
                // other codes just dismiss the progress.
                if (code == 200) {
                    SPUtils.put(App.mContext, "enterphone", phoneNumber);
                    startCountdown(60000L, true);
                }
            }
        }.acceptNullData(true));
    }

    @Override
    protected void onDestroy() {
        // The leave time, together with the last remaining time from onTick, lets canSendCode
        // subtract the time spent away.
        tempTime.setLeaveTime(System.currentTimeMillis());
        if (timer != null) {
            // Cancelling stops ticks from touching this activity's views after it is destroyed.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Ticks once per second, updating the button and the shared cooldown state.
     */
    private class CodeCountdownTimer extends CountDownTimer {
        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (codeCountingDown) {
                // Example: 59999 ms left shows "59S", because the division truncates.
                mTvCode.setText(millisUntilFinished / 1000 + "S");
            }
            // Recorded even in silent mode, so a resumed countdown keeps the stored value current.
            tempTime.setRemainingTime(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Clearing tempTime makes canSendCode's first check fail, so the next send goes ahead.
            tempTime.reset();
            mTvCode.setClickable(true);
            mTvCode.setText("获取验证码");
            timer = null;
        }
    }
}
