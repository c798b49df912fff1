/*
 * Checks screens reached by a logged-in seed user: the web page, sign-in, invite, the 我的 tab's
 * entries, the system-message unread dot, the update dialog in settings, about, and the compose
 * rule page. List text is only searched after the list has been measured and laid out by hand,
 * because RecyclerView creates its row views during layout. Taps on the 我的 page go through
 * Screens.tap, and each tap's result is read as the next intent started by the home activity that
 * hosts the tab fragment. Dialog and toast results are polled with waitFor while server answers
 * arrive.
 */
package com.cysalio.account;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.AppTest;
import com.cysalio.im.IMClient;
import com.cysalio.module.base.App;
import com.cysalio.module.base.AppConfig;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.module.gashapon.GashaponRecordActivity;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.invite.InviteActivity;
import com.cysalio.module.mix.MixListActivity;
import com.cysalio.module.myinfo.AboutActivity;
import com.cysalio.module.myinfo.EggShowActivity;
import com.cysalio.module.myinfo.LikeActivity;
import com.cysalio.module.myinfo.NewCouponActivity;
import com.cysalio.module.myinfo.PersonInfoActivity;
import com.cysalio.module.myinfo.RecipientAddressAcitivty;
import com.cysalio.module.myinfo.SettingActivity;
import com.cysalio.module.order.OrderActivity;
import com.cysalio.module.signin.SigninActivity;
import com.cysalio.module.system.SysMessageActivity;
import com.cysalio.orders.Screens;
import com.cysalio.service.LogService;
import com.cysalio.utils.SPUtils;
import com.leyi.egggame.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web page, sign-in, invite, the 我的 page with its unread dot, settings' update row and about. */
public class PagesTest extends AppTest {

    /** Lays the list out and looks for the text in it. */
    private static boolean listShows(View root, int rvId, String text) {
        RecyclerView rv = root.findViewById(rvId);
        // Exact specs force a 1000 by 3000 pixel size whatever the list's layout params say,
        // leaving room for several rows to be created and bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return shows(rv, text);
    }

    @Test
    public void webPageLoadsUrlExtra() {
        login();
        // The address is served by the test server, since baseUrl comes from it.
        String url = server.baseUrl() + "protocol/agreement";
        WebViewActivity w = launch(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url));
        WebView web = w.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        // The load carries the logged-in user id 10001 as a username header.
        assertEquals("10001", shadow.getLastAdditionalHttpHeaders().get("username"));
        // Feeds a page title as if the page had loaded; the screen copies it into its title bar.
        shadow.getWebChromeClient().onReceivedTitle(web, "用户协议");
        assertEquals("用户协议", ((TextView) w.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void signInGivesACoupon() {
        login();
        SigninActivity s = launch(SigninActivity.class);
        TextView award = s.findViewById(R.id.tv_sign_award);
        s.findViewById(R.id.bn_sign).performClick();
        // The sign result comes from the server, so the screen is polled until it reports today as
        // signed.
        waitFor(() -> shows(s, "今日已签到"));
        assertTrue(award.getText().toString().startsWith("签到成功，获得优惠券"));
    }

    @Test
    public void inviteShowsCodeAndFriends() {
        login();
        InviteActivity i = launch(InviteActivity.class);
        waitFor(() -> shows(i, "EGG10001"));
        View root = i.getWindow().getDecorView();
        // Each poll lays the list out again, so rows bound after a late answer are seen; both
        // friends must be shown.
        waitFor(() -> listShows(root, R.id.rv_invite, "小葵") && listShows(root, R.id.rv_invite, "阿布"));
    }

    private static View myPage(HomeActivity home) {
        Screens.tap(home.findViewById(R.id.home_tab_my));
        // The 我的 tab's fragment is added under tag tab2 once its tab is tapped; its view holds the
        // entries.
        return home.getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }

    private static Intent tapped(HomeActivity home, View my, int id) {
        Screens.tap(my.findViewById(id));
        return nextStarted(home);
    }

    @Test
    public void myPageEntriesOpenTheirScreens() {
        login();
        HomeActivity home = launch(HomeActivity.class);
        View my = myPage(home);
        // Pairs of view id and the activity class its tap must start, walked two at a time below.
        Object[] entries = {R.id.tv_ty_info_num1_root, EggShowActivity.class, R.id.tv_ty_info_num2_root, NewCouponActivity.class,
                R.id.tv_ty_info_num3_root, LikeActivity.class, R.id.my_info_head_img, PersonInfoActivity.class,
                R.id.my_info_jilu_img, GashaponRecordActivity.class, R.id.my_info_yaoqing_img, InviteActivity.class,
                R.id.my_info_shouhuodizhi_img, RecipientAddressAcitivty.class, R.id.my_info_shezhi_img, SettingActivity.class};
        for (int i = 0; i < entries.length; i += 2) {
            assertEquals(((Class<?>) entries[i + 1]).getName(), tapped(home, my, (Integer) entries[i]).getComponent().getClassName());
        }
        int[] orders = {R.id.my_info_daishouhuo_click, R.id.my_info_yifahuo_click, R.id.my_info_yiwancheng_click};
        for (int i = 0; i < orders.length; i++) {
            Intent order = tapped(home, my, orders[i]);
            assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
            // The three order rows open the order screen with type 1, 2 and 3 in that order.
            assertEquals(i + 1, order.getIntExtra("type", 0));
        }
        assertEquals(AppConfig.QUESTION_URL, tapped(home, my, R.id.my_info_bangzhu_img).getStringExtra("url"));
        // The service page is built on serverUrl, which points at the test server through the
        // egggame.server setting.
        assertEquals(AppConfig.serverUrl() + "kefu", tapped(home, my, R.id.my_info_kefu_img).getStringExtra("url"));
    }

    @Test
    public void unreadDotCountsSystemMessagesUntilTheyAreOpened() {
        login();
        HomeActivity home = launch(HomeActivity.class);
        // the IM's first poll brings the system messages; LogService stores them
        Intent log = shadowOf(home).getNextStartedService();
        assertEquals(LogService.class.getName(), log.getComponent().getClassName());
        ServiceController<LogService> service = Robolectric.buildService(LogService.class, log).create().startCommand(0, 0);
        View my = myPage(home);
        TextView dot = my.findViewById(R.id.tv_dot);
        try {
            waitFor(() -> dot.getVisibility() == View.VISIBLE && "2".equals(dot.getText().toString()));
        } finally {
            // Stops the IM polling and the service even when the wait times out, so neither
            // outlives this test.
            IMClient.getIns().disconnect();
            service.destroy();
        }
        // Opens the message screen with the very intent the message button produced.
        SysMessageActivity m = launch(SysMessageActivity.class, tapped(home, my, R.id.bn_msg));
        View root = m.getWindow().getDecorView();
        waitFor(() -> listShows(root, R.id.sys_message_rcyc, "欢迎来到扭蛋世界"));
        assertTrue(listShows(root, R.id.sys_message_rcyc, "满5件免邮费"));
        // Opening the messages clears the dot on the 我的 page.
        waitFor(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void settingsUpdateRowShowsTheNewVersionAndAboutLinksTheAgreement() {
        login();
        HomeActivity home = launch(HomeActivity.class);
        // Waits until home's version check has stored 9.9.9 as the latest version, which the
        // settings update row reads.
        waitFor(() -> "9.9.9".equals(SPUtils.get(home, "latest_ver", "")));
        SettingActivity s = launch(SettingActivity.class);
        Screens.tap(s.findViewById(R.id.set_check_rl));
        // The dialog appears only after the check answers, so it is polled for.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View update = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(update, "发现新版本 V9.9.9") && shows(update, "2.优化扭蛋体验"));

        s.findViewById(R.id.set_about_rl).performClick();
        AboutActivity about = launch(AboutActivity.class, nextStarted(s));
        // About shows the app's own version, not the newer one the server offers.
        assertTrue(shows(about, "当前版本：V" + App.curVersion));
        Screens.tap(about.findViewById(R.id.rl_agreement));
        assertEquals(AppConfig.USERAGREEMENT_URL, nextStarted(about).getStringExtra("url"));
    }

    @Test
    public void composeRuleOpensThisServersPage() throws Exception {
        login();
        MixListActivity list = launch(MixListActivity.class);
        list.findViewById(R.id.bn_rule).performClick();
        // One pass of the main looper is enough to let the debounce end before the started intent
        // is read.
        waitFor(() -> true); // lets the button's debounce end
        String url = nextStarted(list).getStringExtra("url");
        assertTrue(url.startsWith(server.baseUrl()));
        // Fetches the page over HTTP from the test server and checks its title.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>合成规则</title>"));
        }
    }
}
