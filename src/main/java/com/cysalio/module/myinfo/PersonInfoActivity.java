/*
 * Shows the signed-in account's profile and sends taps on to the editing screens. initView binds
 * the views, links the nick row to NickActivity and the phone row to either confirming the bound
 * phone or binding one, and fetches the personal center answer only to fill the avatar. The text
 * fields are read from the shared App.myAccount in onResume, not in initView, so they refresh each
 * time the screen returns to the front.
 */
package com.cysalio.module.myinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.leyi.egggame.R;
import com.cysalio.bean.account.BaseEntity;
import com.cysalio.bean.myinfo.MyInfoBean;
import com.cysalio.im.Tcallback;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.login.PhoneLoginActivityPerson;
import com.cysalio.utils.ImageUtil;

/**
 * 个人信息: avatar, nick (changed in NickActivity), id and the bound phone.
 */
public class PersonInfoActivity extends BaseActivity {

    private ImageView ivAvatar;
    private TextView tvNick;
    private TextView tvId;
    private TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initView() {
        ivAvatar = findViewById(R.id.person_avatar);
        tvNick = findViewById(R.id.person_nick);
        tvId = findViewById(R.id.person_id);
        tvPhone = findViewById(R.id.person_phone);
        findViewById(R.id.person_nick_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PersonInfoActivity.this, NickActivity.class));
            }
        });
        findViewById(R.id.person_phone_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is read at tap time, so a phone bound since the screen opened leads to
                // the confirm screen; an empty or null phone opens the login screen in bind mode
                // instead.
                String phone = App.myAccount.data.phone;
                if (!TextUtils.isEmpty(phone)) {
                    ConfirmBindPhoneActivity.start(PersonInfoActivity.this, phone);
                } else {
                    PhoneLoginActivityPerson.start(PersonInfoActivity.this, PhoneLoginActivityPerson.TYPE_BIND);
                }
            }
        });
        // The account holds no avatar; it comes with the personal center answer.
        getApi().getPersonalCenter().enqueue(new Tcallback<BaseEntity<MyInfoBean>>() {
            @Override
            public void onCallback(BaseEntity<MyInfoBean> body, int code) {
                // A code of zero or below leaves the avatar view as the layout inflated it;
                // nothing else on the screen depends on this answer.
                if (code > 0) {
                    ImageUtil.loadImg(ivAvatar, body.data.avatar);
                }
            }
        });
    }

    /**
     * Re-read on every return, so a nick or phone changed meanwhile shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tvNick.setText(App.myAccount.data.nick);
        tvId.setText(App.myAccount.data.user_id);
        tvPhone.setText(TextUtils.isEmpty(App.myAccount.data.phone) ? "未绑定" : App.myAccount.data.phone);
    }
}
