/*
 * Personal-center tab that loads the avatar, nickname, ID and three counters from
 * getPersonalCenter on every onResume and on command 1017. It shows an unread-message badge from a
 * LiveData query, and each tapped entry opens its screen. A Lottie view plays frames 0–73, waits 3
 * seconds on the shared handler and repeats. A tap cancels that cycle, plays frames 73–97, opens
 * sign-in and restarts the blink. The handler's pending callbacks are cleared before the tap
 * segment and in onDestroy, so no queued restart runs after either.
 */
package com.cysalio.module.myinfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.leyi.egggame.R;
import com.cysalio.bean.account.Account;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.myinfo.MyInfoBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.base.BaseFragment;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.module.gashapon.GashaponRecordActivity;
import com.cysalio.module.invite.InviteActivity;
import com.cysalio.module.kefu.KefuHelper;
import com.cysalio.module.order.OrderActivity;
import com.cysalio.module.signin.SigninActivity;
import com.cysalio.module.system.SysMessageActivity;
import com.cysalio.repository.AppDatabase;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.ImageUtil;

/**
 * 我的信息页
 */

public class MyInfoFragment extends BaseFragment {

    @BindView(R.id.my_info_head_img)
    ImageView myInfoHeadImg;
    @BindView(R.id.my_info_qiandao_lottie)
    LottieAnimationView lottieView;
    @BindView(R.id.my_info_nick_tv)
    TextView myInfoNickTv;
    @BindView(R.id.my_info_nick_id)
    TextView myInfoNickId;
    @BindView(R.id.tv_ty_info_num1)
    TextView tvTyInfoNum1;
    @BindView(R.id.tv_ty_info_num2)
    TextView tvTyInfoNum2;
    @BindView(R.id.tv_ty_info_num3)
    TextView tvTyInfoNum3;
    @BindView(R.id.cl_head)
    ConstraintLayout cl_head;
    @BindView(R.id.tv_dot)
    TextView tvDot;

    /**
     * Created on the thread that builds the fragment and used only to schedule the delayed blink
     * restarts.
     */
    private Handler handler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the counters are current when the user returns from other
        // screens.
        loadUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_info;
    }

    @Override
    protected void init() {
        startBlinkAnimation();
        lottieView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickAnimation();
            }
        });
        lottieView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Stops a scrolling parent from taking over touches on the animation. Returning
                // false lets the click listener still receive the tap.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        event.getX();
                        event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        event.getX();
                        event.getY();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        cl_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APPUtils.startActivity(getContext(), PersonInfoActivity.class);
            }
        });
        // Observed with the fragment as lifecycle owner, so the badge stops updating once the
        // fragment is destroyed.
        AppDatabase.getInstance(getContext())
                .messageDao()
                .getUnreadAsync(Account.curUid())
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer unreadCount) {
                        // A null or zero count hides the badge; the text is capped at 99, so 150
                        // shows "99" and 5 shows "5".
                        boolean showDot = unreadCount != null && unreadCount > 0;
                        tvDot.setVisibility(showDot ? View.VISIBLE : View.GONE);
                        if (showDot) {
                            tvDot.setText(String.valueOf(Math.min(unreadCount, 99)));
                        }
                    }
                });
    }

    private void startBlinkAnimation() {
        // Cancels any current playback before the frame range changes, so a restart from the
        // delayed runnable does not run over an earlier segment.
        lottieView.cancelAnimation();
        // 闪烁循环: 播放0-73帧
        lottieView.setMinAndMaxFrame(0, 73);
        lottieView.setRepeatCount(0);
        lottieView.playAnimation();
        // The listener removes itself on end, so each cycle has exactly one listener and schedules
        // exactly one restart. Otherwise listeners would pile up and each end would queue several
        // restarts.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lottieView.removeAnimatorListener(this);
                // 延迟3秒继续循环
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startBlinkAnimation();
                    }
                }, 3000);
            }
        });
    }

    //用户点击播放签到动画
    private void playClickAnimation() {
        // Passing null removes every pending callback, so a queued blink restart cannot cut into
        // the tap segment.
        handler.removeCallbacksAndMessages(null);
        lottieView.cancelAnimation();
        // Both views stay unclickable until the segment ends, which blocks repeated taps and a
        // second launch of sign-in or the profile screen.
        cl_head.setClickable(false);
        lottieView.setClickable(false);
        // 点击播放73-97帧
        lottieView.setMinAndMaxFrame(73, 97);
        lottieView.setRepeatCount(0);
        lottieView.playAnimation();
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lottieView.removeAnimatorListener(this);
                cl_head.setClickable(true);
                lottieView.setClickable(true);
                // Sign-in opens only after the tap segment finishes, and the blink loop then
                // restarts.
                APPUtils.startActivity(getActivity(), SigninActivity.class);
                startBlinkAnimation();
            }
        });
    }

    public void onEventMainThread(Integer cmd) {
        // Only 1017 triggers a reload; every other value is ignored.
        switch (cmd) {
            case 1017:
                loadUserInfo();
                break;
        }
    }

    protected void loadUserInfo() {
        getApi().getPersonalCenter().enqueue(new Tcallback() {
            @Override
            public void onCallback(Object o, int code) {
                handleResult((BaseEntity) o, code);
            }

            public void handleResult(BaseEntity<MyInfoBean> baseInfo, int code) {
                // Only code 200 updates the header. On any other code the previously shown values
                // stay.
                if (code == 200) {
                    MyInfoBean data = baseInfo.data;
                    ImageUtil.loadImg(myInfoHeadImg, data.avatar);
                    myInfoNickTv.setText(baseInfo.data.nickName);
                    myInfoNickId.setText("ID：" + baseInfo.data.username);
                    tvTyInfoNum1.setText(baseInfo.data.capsuleCount);
                    tvTyInfoNum2.setText(baseInfo.data.couponCount);
                    tvTyInfoNum3.setText(baseInfo.data.likeCount);
                }
            }
        });
    }

    @OnClick({R.id.tv_ty_info_num1_root, R.id.tv_ty_info_num2_root, R.id.tv_ty_info_num3, R.id.my_info_head_img,
            R.id.bn_msg, R.id.my_info_daishouhuo_click, R.id.my_info_yifahuo_click, R.id.my_info_yiwancheng_click,
            R.id.my_info_jilu_img, R.id.my_info_yaoqing_img, R.id.my_info_shouhuodizhi_img, R.id.my_info_kefu_img,
            R.id.my_info_bangzhu_img, R.id.my_info_shezhi_img, R.id.tv_ty_info_num3_root})
    public void onViewClicked(View view) {
        // Each tapped entry opens its own screen; ids without a case fall to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.bn_msg:
                APPUtils.startActivity(getContext(), SysMessageActivity.class);
                break;
            case R.id.my_info_head_img:
                APPUtils.startActivity(getContext(), PersonInfoActivity.class);
                break;
            case R.id.my_info_shouhuodizhi_img:
                RecipientAddressAcitivty.start(getActivity());
                break;
            case R.id.my_info_yaoqing_img:
                APPUtils.startActivity(getContext(), InviteActivity.class);
                break;
            case R.id.my_info_bangzhu_img:
                WebViewActivity.launch(getContext(), AppConfig.QUESTION_URL);
                break;
            case R.id.my_info_kefu_img:
                // The cast requires the host activity to be a BaseActivity.
                KefuHelper.with((BaseActivity) getActivity()).start(null);
                break;
            case R.id.my_info_jilu_img:
                GashaponRecordActivity.start(mContext);  //转入扭蛋记录
                break;
            case R.id.my_info_shezhi_img:
                SettingActivity.start(mContext);
                break;
            case R.id.tv_ty_info_num1_root:
                APPUtils.startActivity(getContext(), EggShowActivity.class);
                break;
            case R.id.tv_ty_info_num2_root:
                NewCouponActivity.start(getActivity(), false);
                break;
            case R.id.tv_ty_info_num3_root:
                LikeActivity.start(getActivity());
                break;
            case R.id.my_info_daishouhuo_click:
                // The three order entries pass 1, 2 and 3 respectively to OrderActivity.
                OrderActivity.start(mContext, 1);
                break;
            case R.id.my_info_yifahuo_click:
                OrderActivity.start(mContext, 2);
                break;
            case R.id.my_info_yiwancheng_click:
                OrderActivity.start(mContext, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any queued blink restart, so none runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
