/*
 * Exercises the profile screens of a logged-in seed user: settings switches kept per user, the
 * update row, logout, nickname editing with its sensitive-word check, the person info rows, and
 * restoring changed data at the next start. Several tests first open home and wait for what it
 * fetches at launch, the latest version and the sensitive word list, before opening the screen
 * that reads it. Effects on the server are checked by logging in again through the test server and
 * looking for the field in its JSON answer.
 */
package com.cysalio.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.alibaba.fastjson.JSON;
import com.cysalio.AppTest;
import com.cysalio.bean.account.Account;
import com.cysalio.module.base.App;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.login.PhoneLoginActivityPerson;
import com.cysalio.module.myinfo.ConfirmBindPhoneActivity;
import com.cysalio.module.myinfo.NickActivity;
import com.cysalio.module.myinfo.PersonInfoActivity;
import com.cysalio.module.myinfo.SettingActivity;
import com.cysalio.repository.AppExecutors;
import com.cysalio.utils.ACache;
import com.cysalio.utils.SPUtils;
import com.leyi.egggame.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, nickname and the person info screen of a logged-in user. */
public class ProfileTest extends AppTest {

    /**
     * Class name of the next started activity; a screen that started nothing fails the test with a
     * NullPointerException.
     */
    private static String started(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void settingsSwitchesPerUserUpdateRowAndLogout() {
        login();
        HomeActivity home = launch(HomeActivity.class);
        waitFor(() -> "9.9.9".equals(SPUtils.get(home, "latest_ver", "")));
        // Stores the account in the cache so that logout's removal of it can be seen.
        ACache.get(home).put("save_my_account_data", JSON.toJSONString(App.myAccount));

        SettingActivity s = launch(SettingActivity.class);
        // The row shows because version 9.9.9 is now stored as the latest.
        assertEquals(View.VISIBLE, s.findViewById(R.id.set_check_rl).getVisibility());
        Switch music = s.findViewById(R.id.set_music_bn_default);
        Switch sound = s.findViewById(R.id.set_music_bn_caozuo);
        // Both switches start on for a user who has never set them.
        assertTrue(music.isChecked() && sound.isChecked());
        music.performClick();
        sound.performClick();
        // A new settings screen reads the states back, showing the taps were saved.
        SettingActivity again = launch(SettingActivity.class);
        assertFalse(((Switch) again.findViewById(R.id.set_music_bn_default)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.set_music_bn_caozuo)).isChecked());

        again.findViewById(R.id.tv_logOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertNull(App.myAccount);
        assertNull(ACache.get(again).getAsString("save_my_account_data"));
        assertEquals(PhoneLoginActivityPerson.class.getName(), started(again));
        // Logout finishes both settings screens, not only the one tapped.
        assertTrue(again.isFinishing() && s.isFinishing());

        // another user has switches of their own
        App.myAccount = JSON.parseObject(server.login("13900139000"), Account.class);
        // Another user's music switch is on again, so the switch states are kept per user.
        assertTrue(((Switch) launch(SettingActivity.class).findViewById(R.id.set_music_bn_default)).isChecked());
    }

    @Test
    public void nicknameChangedOnServerAndSensitiveRefused() {
        login();
        HomeActivity home = launch(HomeActivity.class);
        // The sensitive word list is cached by home; the nickname check reads it.
        waitFor(() -> ACache.get(home).getAsString("save_sensitive_world") != null);
        NickActivity nick = launch(NickActivity.class);
        AtomicBoolean wordsRead = new AtomicBoolean();
        // A marker task on the disk executor; once it has run, the nickname screen's earlier disk
        // work is taken as done, which holds when that executor runs tasks in order.
        AppExecutors.diskIO().execute(() -> wordsRead.set(true));
        waitFor(wordsRead::get);

        EditText name = nick.findViewById(R.id.et_name);
        assertEquals("蛋蛋", name.getText().toString());
        name.setText("大笨蛋");
        nick.findViewById(R.id.tv_save).performClick();
        // The refusal is local: a toast, and the screen stays open.
        assertEquals("昵称包含垃圾信息", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());

        waitFor(() -> true); // lets the save button's debounce end
        // The surrounding spaces are trimmed, so the saved nick is 扭蛋王.
        name.setText(" 扭蛋王 ");
        nick.findViewById(R.id.tv_save).performClick();
        waitFor(nick::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        // The result intent hands the new nick back to the screen that opened this one.
        assertEquals("扭蛋王", shadowOf(nick).getResultIntent().getStringExtra("nick"));
        assertEquals("扭蛋王", App.myAccount.data.nick);
        // A fresh login answer carries the new nick, so the server stored it.
        assertTrue(server.login(PHONE).contains("\"nick\":\"扭蛋王\""));
    }

    @Test
    public void personInfoShowsAccountAndOpensNick() {
        login();
        PersonInfoActivity p = launch(PersonInfoActivity.class);
        assertTrue(shows(p, "蛋蛋") && shows(p, "10001") && shows(p, PHONE));

        p.findViewById(R.id.person_nick_row).performClick();
        assertEquals(NickActivity.class.getName(), started(p));

        p.findViewById(R.id.person_phone_row).performClick();
        Intent toPhone = nextStarted(p);
        assertEquals(ConfirmBindPhoneActivity.class.getName(), toPhone.getComponent().getClassName());
        assertEquals(PHONE, toPhone.getStringExtra("phone"));
    }

    @Test
    public void changedNickAndPhoneAreRestoredAtTheNextStart() {
        login();
        // Two saves in a row: only the last nick must survive the restart.
        for (String n : new String[]{"扭蛋王", "扭蛋皇"}) {
            NickActivity nick = launch(NickActivity.class);
            ((EditText) nick.findViewById(R.id.et_name)).setText(n);
            nick.findViewById(R.id.tv_save).performClick();
            waitFor(nick::isFinishing);
        }
        App app = (App) RuntimeEnvironment.getApplication();
        PhoneLoginActivityPerson bind = launch(PhoneLoginActivityPerson.class, new Intent(app, PhoneLoginActivityPerson.class)
                .putExtra("type", PhoneLoginActivityPerson.TYPE_CHANGE_BIND));
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900139000");
        bind.findViewById(R.id.tv_code).performClick();
        waitFor(() -> !bind.findViewById(R.id.tv_code).isClickable());
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.lastSmsCode("13900139000"));
        long end = System.currentTimeMillis() + 1000;
        // Waits past the login button's guard while the looper keeps idling.
        waitFor(() -> System.currentTimeMillis() > end); // past the login button's 1 s double-tap guard
        bind.findViewById(R.id.tv_login).performClick();
        waitFor(bind::isFinishing);

        // the next start: the app restores the saved account
        EventBus.getDefault().unregister(app);
        // Clearing the account makes the restart rely only on what was saved.
        App.myAccount = null;
        app.onCreate();
        // Home no longer forwards to login, so an account was restored.
        assertNull(nextStarted(launch(HomeActivity.class)));
        PersonInfoActivity p = launch(PersonInfoActivity.class);
        // The restored account holds the last nick and the rebound phone.
        assertTrue(shows(p, "扭蛋皇") && shows(p, "13900139000"));
    }
}
