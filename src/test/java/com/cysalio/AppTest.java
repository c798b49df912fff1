package com.cysalio;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cysalio.bean.account.Account;
import com.cysalio.module.base.App;
import com.cysalio.standin.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the server stand-in runs in-process on a free port of 127.0.0.1, the app is
 * pointed at it through the "egggame.server" setting, and each test starts from the seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "13800138000";
    protected static GameServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new GameServer();
            System.setProperty("egggame.server", server.start(0));
        }
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /** Lets the answers still in flight land while this test's screens live, so none reaches the next test. */
    @After
    public void answersLanded() {
        Dispatcher calls = ((OkHttpClient) App.retrofit.callFactory()).dispatcher();
        waitFor(() -> calls.queuedCallsCount() == 0
                && calls.runningCalls().stream().allMatch(c -> c.request().url().encodedPath().endsWith("im/poll")));
    }

    /** Logs the seed user in without the SMS step, as a restored account would be. */
    protected static void login() {
        App.myAccount = JSON.parseObject(server.login(PHONE), Account.class);
    }

    /** Runs the main looper until the condition holds (server answers arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending answers land for a while when nothing visible is expected to change. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The next intent the activity started, or null. */
    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** True when a shown TextView under the root holds the text. */
    protected static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }
}
