package com.cysalio.room;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.cysalio.AppTest;
import com.cysalio.im.IMClient;
import com.cysalio.module.base.App;
import com.cysalio.module.gashapon.GashaponRoomActivity;
import com.cysalio.repository.AppDatabase;
import com.cysalio.service.LogService;
import com.cysalio.utils.SPUtils;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens capsule rooms as ToyGridAdapter does and closes them after each test. */
abstract class RoomTest extends AppTest {
    private static long lastTap;
    final List<ActivityController<GashaponRoomActivity>> rooms = new ArrayList<>();
    private ServiceController<LogService> im;
    private String otherSid;

    @After
    public void closeRooms() {
        for (ActivityController<GashaponRoomActivity> c : rooms) {
            c.pause().stop().destroy();
        }
        IMClient.getIns().disconnect();     // as the app's process ends: the next test starts unconnected
        if (im != null) im.destroy();
    }

    /** Starts the IM as HomeActivity does after a restored login (LogService); waits for its first poll. */
    void connectIm() {
        im = Robolectric.buildService(LogService.class).create().startCommand(0, 0);
        waitFor(() -> !AppDatabase.getInstance(App.mContext).messageDao().list(App.myAccount.data.user_id).isEmpty());
    }

    /** Another seed user (小葵) on another phone: a call to the server with its own session. */
    String other(String path, String json) throws IOException {
        if (otherSid == null) otherSid = JSON.parseObject(server.login("13900000002")).getJSONObject("data").getString("sid");
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path).header("sid", otherSid);
        if (json != null) b.post(RequestBody.create(MediaType.parse("application/json"), json));
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    /** Enters a room the user has visited before (the guide was shown once already). */
    GashaponRoomActivity open(String roomId) {
        SPUtils.put(App.mContext, App.myAccount.data.user_id + "is_show_niudan_guide", false);
        return enter(roomId);
    }

    GashaponRoomActivity enter(String roomId) {
        Intent intent = new Intent(App.mContext, GashaponRoomActivity.class).putExtra("roomId", roomId);
        ActivityController<GashaponRoomActivity> c = Robolectric.buildActivity(GashaponRoomActivity.class, intent).setup();
        rooms.add(c);
        return c.get();
    }

    /** A user's tap, a moment after the last one (the app drops taps less than 500 ms apart). */
    static void tap(View v) {
        long at = lastTap + 510;
        waitFor(() -> System.currentTimeMillis() >= at);
        assertTrue(v.performClick());
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like waitFor, but the main looper's clock runs on too (timers, animations). */
    static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }
}
