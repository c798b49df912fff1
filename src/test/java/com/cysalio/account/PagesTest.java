package com.cysalio.account;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.AppTest;
import com.cysalio.im.IMClient;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.module.invite.InviteActivity;
import com.cysalio.module.mix.MixListActivity;
import com.cysalio.module.signin.SigninActivity;
import com.cysalio.module.system.SysMessageActivity;
import com.cysalio.repository.AppDatabase;
import com.cysalio.repository.MessageDao;
import com.cysalio.service.LogService;
import com.leyi.egggame.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web page, sign-in, invite and system messages. */
public class PagesTest extends AppTest {

    /** Lays the list out and looks for the text in it. */
    private static boolean listShows(View root, int rvId, String text) {
        RecyclerView rv = root.findViewById(rvId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return shows(rv, text);
    }

    @Test
    public void webPageLoadsUrlExtra() {
        login();
        String url = server.baseUrl() + "protocol/agreement";
        WebViewActivity w = launch(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url));
        WebView web = w.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals("10001", shadow.getLastAdditionalHttpHeaders().get("username"));
        shadow.getWebChromeClient().onReceivedTitle(web, "用户协议");
        assertEquals("用户协议", ((TextView) w.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void signInOnceADay() {
        login();
        SigninActivity s = launch(SigninActivity.class);
        TextView award = s.findViewById(R.id.tv_sign_award);
        s.findViewById(R.id.bn_sign).performClick();
        waitFor(() -> shows(s, "今日已签到"));
        assertTrue(award.getText().toString().startsWith("签到成功，获得优惠券"));

        s.findViewById(R.id.bn_sign).performClick();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inviteShowsCodeAndFriends() {
        login();
        InviteActivity i = launch(InviteActivity.class);
        waitFor(() -> shows(i, "EGG10001"));
        View root = i.getWindow().getDecorView();
        waitFor(() -> listShows(root, R.id.rv_invite, "小葵") && listShows(root, R.id.rv_invite, "阿布"));
    }

    @Test
    public void systemMessageStoredListedAndRead() {
        login();
        ServiceController<LogService> service = Robolectric.buildService(LogService.class).create().startCommand(0, 0);
        MessageDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).messageDao();
        LiveData<Integer> unread = dao.getUnreadAsync("10001");
        unread.observeForever(n -> { });
        try {
            waitFor(() -> Integer.valueOf(2).equals(unread.getValue()));
        } finally {
            IMClient.getIns().disconnect();
            service.destroy();
        }
        SysMessageActivity m = launch(SysMessageActivity.class);
        View root = m.getWindow().getDecorView();
        waitFor(() -> listShows(root, R.id.sys_message_rcyc, "欢迎来到扭蛋世界"));
        assertTrue(listShows(root, R.id.sys_message_rcyc, "满5件免邮费"));
        waitFor(() -> Integer.valueOf(0).equals(unread.getValue()));
    }

    @Test
    public void composeRuleOpensThisServersPage() throws Exception {
        login();
        MixListActivity list = launch(MixListActivity.class);
        list.findViewById(R.id.bn_rule).performClick();
        waitFor(() -> true); // lets the button's debounce end
        String url = nextStarted(list).getStringExtra("url");
        assertTrue(url.startsWith(server.baseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>合成规则</title>"));
        }
    }
}
