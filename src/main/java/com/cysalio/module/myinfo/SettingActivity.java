/*
 * A settings screen for the signed-in account. It shows an update-check row when a newer version
 * is recorded, opens the about screen, toggles background music and sound, and logs out after the
 * user confirms. Switch states are kept in SPUtils storage under keys prefixed with the current
 * user_id. initView reads or defaults those keys before it attaches the change listeners. Clicks
 * on the update row come in through the generated binding, which calls onClick, and the dialog is
 * filled from the same stored version values that decide whether the row is visible.
 */
package com.cysalio.module.myinfo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leyi.egggame.R;
import com.cysalio.bean.xml.Version;
import com.cysalio.im.IMClient;
import com.cysalio.module.base.App;
import com.cysalio.module.base.BaseActivity;
import com.cysalio.module.dialog.UpdateDialogFragment;
import com.cysalio.module.kefu.KefuHelper;
import com.cysalio.utils.ACache;
import com.cysalio.utils.APPUtils;
import com.cysalio.utils.DialogUtils;
import com.cysalio.utils.SPUtils;
import com.cysalio.view.EasyDialog;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.set_music_bn_default)
    Switch mSwiBackMusic;

    @BindView(R.id.set_music_bn_caozuo)
    Switch mSwiSound;

    @BindView(R.id.tv_logOut)
    TextView tvLogOut;

    @BindView(R.id.set_about_rl)
    RelativeLayout setAbout;
    @BindView(R.id.set_check_rl)
    RelativeLayout set_check_rl;
    @BindView(R.id.set_check_rl_line)
    View set_check_rl_line;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows or hides the check row and its divider together, based on APPUtils.needUpdate for the
     * stored latest_ver. When nothing is stored, App.curVersion is passed instead.
     */
    private void refreshUpdateRows() {
        String latest_ver = (String) SPUtils.get(this, "latest_ver", App.curVersion);
        set_check_rl.setVisibility(APPUtils.needUpdate(latest_ver) ? View.VISIBLE : View.GONE);
        set_check_rl_line.setVisibility(APPUtils.needUpdate(latest_ver) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ak;
    }

    @Override
    protected void initView() {
        refreshUpdateRows();
        setAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APPUtils.startActivity(SettingActivity.this, AboutActivity.class);
            }
        });

        tvLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only button id 0 logs out. Id 1 just closes the dialog, and any other id leaves
                // it open.
                DialogUtils.showTwoBtnSimpleDialog(SettingActivity.this, new DialogUtils.ButtonClickListener() {
                    @Override
                    public void onButtonClick(EasyDialog dialog, int id) {
                        switch (id) {
                            case 0:
                                // The logout steps run in this order: close the dialog, drop the
                                // cached save_my_account_data entry, disconnect IM, log out of
                                // KefuHelper, clear App.myAccount, then call App.cleanAndKick.
                                // isSwicthAccount is set only after that call returns.
                                dialog.dismissDialog();
                                ACache.get(App.mContext).remove("save_my_account_data");
                                IMClient.getIns().disconnect();
                                KefuHelper.logout();
                                App.myAccount = null;
                                App.cleanAndKick(SettingActivity.this);
                                App.isSwicthAccount = true;
                                break;
                            case 1:
                                dialog.dismissDialog();
                                break;

                        }
                    }
                });
            }
        });

        //比如保存setting这些开关
        //如果存在的话，就取出设置
        if (SPUtils.contains(this, App.myAccount.data.user_id + "wwj_music")) {
            // Each key is the user_id followed by a suffix, so user_id 42 reads 42wwj_music and
            // every account keeps its own switches. App.myAccount must be non-null here because it
            // is dereferenced. The false default is not reached, since the key was just found to
            // exist.
            mSwiBackMusic.setChecked((boolean) SPUtils.get(this, App.myAccount.data.user_id + "wwj_music", false));
        } else {
            //没有这个配置，就default添加一个配置
            SPUtils.put(this, App.myAccount.data.user_id + "wwj_music", true);
            // A missing key is first stored as true, so a new account starts with the switch on
            // and the stored value matches the view.
            mSwiBackMusic.setChecked(true);
        }
        //如果存在的话，就取出设置
        if (SPUtils.contains(this, App.myAccount.data.user_id + "sound_control")) {
            mSwiSound.setChecked((boolean) SPUtils.get(this, App.myAccount.data.user_id + "sound_control", false));
        } else {
            //没有这个配置，就default添加一个配置
            SPUtils.put(this, App.myAccount.data.user_id + "sound_control", true);
            // These setChecked calls run before the listeners below are attached, so loading the
            // saved state does not trigger a write back.
            mSwiSound.setChecked(true);
        }
        //点击了，就保存起来
        mSwiSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is stored as-is on every flip. The key is rebuilt from
                // App.myAccount at that moment, not from the value seen when the screen opened.
                if (isChecked) {
                    SPUtils.put(SettingActivity.this, App.myAccount.data.user_id + "sound_control", true);
                } else {
                    SPUtils.put(SettingActivity.this, App.myAccount.data.user_id + "sound_control", false);
                }
            }
        });

        mSwiBackMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SPUtils.put(SettingActivity.this, App.myAccount.data.user_id + "wwj_music", true);
                } else {
                    SPUtils.put(SettingActivity.this, App.myAccount.data.user_id + "wwj_music", false);
                }
            }
        });
    }

    /**
     * The generated binding wires this method to the check row through a debouncing listener. It
     * is not registered by initView.
     */
    @OnClick({R.id.set_check_rl})
    public void onClick(View view) {
        if (view.getId() == R.id.set_check_rl) {
            // Each field is read from storage with an empty-string default. latest_ver defaults to
            // "" here, whereas refreshUpdateRows falls back to App.curVersion.
            Version version = new Version();
            version.url = (String) SPUtils.get(this, "apk_url", "");
            version.content = (String) SPUtils.get(this, "alwefjinfo", "");
            version.ver = (String) SPUtils.get(this, "latest_ver", "");
            // The dialog is shown with a null tag, so it cannot be found by tag in the fragment
            // manager afterwards.
            UpdateDialogFragment.newInstance(version).show(getSupportFragmentManager(), null);
        }
    }
}
