/*
 * Drives the phone login screen through its SMS flow against the test server: type a number, tap
 * the code button, read the code the server recorded, and submit it. Tests cover a wrong then
 * right code, where the start screen sends a user with and without an account, the guest skip,
 * rebinding a phone from the confirm screen, and the code countdown that carries across screens.
 * Login taps are spaced by a static real-time stamp because the screen drops taps under 1 s apart,
 * while countdown seconds are moved on the main looper's clock instead of waited for.
 */
package com.cysalio.account;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cysalio.AppTest;
import com.cysalio.module.base.App;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.login.PhoneLoginActivityPerson;
import com.cysalio.module.myinfo.ConfirmBindPhoneActivity;
import com.cysalio.utils.ACache;
import com.leyi.egggame.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone login with the SMS code, the start screen, binding a phone, and the SMS countdown. */
public class LoginTest extends AppTest {
    /**
     * A second number, used as the new phone when rebinding and as a number the first one's
     * countdown must not hold back.
     */
    private static final String OTHER = "13900139000";

    @Before
    public void loggedOut() {
        // The account and the screen's loginTime are static and outlive every activity, so both
        // are cleared to start each test logged out.
        App.myAccount = null;
        PhoneLoginActivityPerson.loginTime.reset();
    }

    private static Intent loginIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivityPerson.class).putExtra("type", 0);
    }

    /** Types the phone, taps 获取验证码 and waits for the countdown; answers the code the server sent. */
    private static String sendCode(Activity a, String phone) {
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        a.findViewById(R.id.tv_code).performClick();
        // The code button turns unclickable once its countdown starts; waiting for that means the
        // request went through before the server's last code is read.
        waitFor(() -> !a.findViewById(R.id.tv_code).isClickable());
        return server.lastSmsCode(phone);
    }

    /**
     * Real-time moment of the last login tap; static, so the 1 s spacing also holds between tests
     * of this class.
     */
    private static long lastTap;

    /** Types the code and taps 登录; the screen drops taps less than 1 s (real time) apart. */
    private static void login(Activity a, String code) {
        ((EditText) a.findViewById(R.id.et_code)).setText(code);
        // waitFor keeps idling the main looper meanwhile, so answers still in flight land during
        // the wait.
        waitFor(() -> System.currentTimeMillis() - lastTap > 1000);
        a.findViewById(R.id.tv_login).performClick();
        lastTap = System.currentTimeMillis();
    }

    private static void passTime(int seconds) {
        // Advances the paused main looper's clock and runs what falls due, so countdown ticks pass
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void phoneLoginWithSmsCode() {
        PhoneLoginActivityPerson a = launch(PhoneLoginActivityPerson.class, loginIntent());
        String code = sendCode(a, PHONE);
        // Picks a code sure to differ from the real one: if the server sent 000000 the guess is
        // 111111, otherwise 000000.
        login(a, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "请输入正确的短信验证码".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves no account behind.
        assertNull(App.myAccount);

        login(a, code);
        waitFor(() -> App.myAccount != null);
        assertEquals("10001", App.myAccount.data.user_id);
        assertEquals("蛋蛋", App.myAccount.data.nick);
        // The cached account holds the phone; this cache is what a later start restores from.
        assertTrue(ACache.get(a).getAsString("save_my_account_data").contains(PHONE));
        assertEquals(HomeActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static Intent launcher() {
        return Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    @Test
    public void startOpensLoginWithoutAccountAndTabsWithOne() {
        HomeActivity home = launch(HomeActivity.class, launcher());
        // Without an account the start screen forwards to login and finishes itself.
        assertEquals(PhoneLoginActivityPerson.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());

        login();
        HomeActivity shown = launch(HomeActivity.class, launcher());
        // With the seed account it stays, starts nothing and shows its three tabs.
        assertNull(nextStarted(shown));
        assertTrue(shows(shown, "首页") && shows(shown, "蛋柜") && shows(shown, "我的"));
    }

    /** 跳过 shows 首页 to a guest; 我的 then opens the login instead of the tab. */
    @Test
    public void skipShowsGuestHomeWhoseMyTabOpensLogin() {
        PhoneLoginActivityPerson a = launch(PhoneLoginActivityPerson.class, loginIntent());
        a.findViewById(R.id.bn_skip).performClick();
        // The skip leads to home with no account; this guest home neither forwards nor finishes.
        HomeActivity guest = Robolectric.buildActivity(HomeActivity.class, nextStarted(a)).setup().get();
        assertNull(nextStarted(guest));
        assertFalse(guest.isFinishing());
        guest.findViewById(R.id.home_tab_my).performClick();
        Intent next = nextStarted(guest);
        assertEquals(PhoneLoginActivityPerson.class.getName(), next.getComponent().getClassName());
        assertEquals(PhoneLoginActivityPerson.TYPE_LOGIN, next.getIntExtra("type", -1));
        // The tab2 fragment is never added, since the 我的 tap opened login instead of the tab.
        assertNull(guest.getSupportFragmentManager().findFragmentByTag("tab2"));
    }

    @Test
    public void bindPhoneChangesAccountPhoneAndClosesConfirm() {
        login();
        ConfirmBindPhoneActivity confirm = launch(ConfirmBindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmBindPhoneActivity.class).putExtra("phone", PHONE));
        assertTrue(shows(confirm, PHONE));
        confirm.findViewById(R.id.tv_change).performClick();
        // The bind screen is built from the intent the confirm screen's change tap produced.
        PhoneLoginActivityPerson bind = Robolectric.buildActivity(PhoneLoginActivityPerson.class, nextStarted(confirm)).setup().get();
        assertTrue(shows(bind, "更换手机号"));

        login(bind, sendCode(bind, OTHER));
        // A successful bind finishes the confirm screen lying behind the bind screen.
        waitFor(confirm::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(OTHER, App.myAccount.data.phone);
        assertTrue(bind.isFinishing());
        // Logging in with the new number returns the same user id 10001, so the binding moved the
        // existing account to that number.
        assertTrue(server.login(OTHER).contains("\"user_id\":\"10001\""));
    }

    /** 60 s countdown; leaving and reopening resumes it silently for the same phone only; its end frees the button. */
    @Test
    public void smsCountdownResumedAcrossScreensForSamePhone() {
        ActivityController<PhoneLoginActivityPerson> first = Robolectric.buildActivity(PhoneLoginActivityPerson.class, loginIntent()).setup();
        String code = sendCode(first.get(), PHONE);
        passTime(10);
        TextView tv = first.get().findViewById(R.id.tv_code);
        // After 10 s the label reads 50 or 49 seconds, allowing for a tick that falls on the
        // boundary.
        assertTrue(tv.getText().toString().matches("(49|50)S"));
        // Destroying the first screen leaves the countdown in static state, where the next screen
        // picks it up.
        first.pause().stop().destroy();

        PhoneLoginActivityPerson again = launch(PhoneLoginActivityPerson.class, loginIntent());
        TextView tvAgain = again.findViewById(R.id.tv_code);
        ((EditText) again.findViewById(R.id.et_phone)).setText(PHONE);
        tvAgain.performClick();
        // For the same phone the server is not asked again (its last code is unchanged); only a
        // toast answers.
        waitFor(() -> "验证码已发送，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(code, server.lastSmsCode(PHONE));
        // The resumed countdown is silent: the label keeps its default text and the button stays
        // clickable.
        assertEquals("获取验证码", tvAgain.getText().toString());
        assertTrue(tvAgain.isClickable());
        ShadowToast.reset();
        tvAgain.performClick(); // the resumed (silent) countdown still holds the number back
        waitFor(() -> "验证码已发送，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(code, server.lastSmsCode(PHONE));

        // another number is not held back by the first one's countdown
        String other = sendCode(again, OTHER);
        // sendCode's wait already proved the button was held; the label now counts seconds for the
        // other number.
        assertTrue(other != null && tvAgain.getText().toString().endsWith("S"));
        // 61 s outlasts both 60 s countdowns, so the button is freed for any number.
        passTime(61);
        assertEquals("获取验证码", tvAgain.getText().toString());
        assertTrue(tvAgain.isClickable());
        assertFalse(sendCode(again, PHONE) == null);
        // A fresh 60000 ms countdown for the first phone, checked within a 1000 ms tolerance.
        assertEquals(60000, PhoneLoginActivityPerson.tempTime.getRemainingTime(), 1000);
    }
}
