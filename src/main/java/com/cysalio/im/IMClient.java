/*
 * Keeps the chat and push link by HTTP long polling. A daemon thread calls im/poll again and again
 * and posts each delivered item to the default EventBus, while sends are queued on one worker and
 * posted to im/send. Both directions use App.retrofit's call factory. pollThread is the shared
 * state: connect sets it, disconnect clears it, and the loop runs only while the field still names
 * its own thread.
 */
package com.cysalio.im;

import com.cysalio.bean.account.Account;
import com.cysalio.bean.im.Message;
import com.cysalio.bean.live.GashaponResultIq;
import com.cysalio.module.base.App;
import com.cysalio.module.base.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 聊天室/推送连接: 通过服务器的 im/poll 长轮询接收, im/send 发送.
 * 收到的 Message / GashaponResultIq 通过 EventBus 发出.
 */
public class IMClient {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static IMClient ins;

    private final Gson gson = new Gson();
    /**
     * One worker thread, so queued sends go out one at a time, in the order sendObject was called.
     */
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    /**
     * It is volatile so the poll thread sees at once when disconnect clears the field or connect
     * replaces it.
     */
    private volatile Thread pollThread;

    public static synchronized IMClient getIns() {
        if (ins == null) {
            ins = new IMClient();
        }
        return ins;
    }

    /** 登录后开始轮询(由 LogService 调用), 已在轮询时不重复连接 */
    public synchronized void connect() {
        // Does nothing when a loop is already running or nobody is logged in, so repeated calls
        // start only one thread.
        if (pollThread == null && App.myAccount != null && App.myAccount.data != null) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    pollLoop();
                }
            }, "im-poll");
            thread.setDaemon(true);
            // It is assigned before start, so the loop's first check already finds its own thread.
            pollThread = thread;
            thread.start();
        }
    }

    public synchronized void disconnect() {
        Thread thread = pollThread;
        // The field is cleared before the interrupt, so the loop's while check fails even if the
        // interrupt does not break a request in progress.
        pollThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void sendObject(Object message) {
        // Wraps the payload as a kind/data pair, the same item shape dispatch reads from poll
        // answers.
        JsonObject wrap = new JsonObject();
        wrap.addProperty("kind", "message");
        wrap.add("data", gson.toJsonTree(message));
        // It is serialized on the caller's thread, so later changes to the object do not alter
        // what is sent.
        final String json = wrap.toString();
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder()
                        .url(AppConfig.serverUrl() + "im/send")
                        .post(RequestBody.create(JSON_TYPE, json))
                        .build();
                // The response is closed, any failure is dropped, and nothing retries.
                try (Response response = App.retrofit.callFactory().newCall(request).execute()) {
                    // 发送结果不需要处理
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void pollLoop() {
        while (pollThread == Thread.currentThread()) {
            Account account = App.myAccount;
            if (account == null || account.data == null) {
                break;
            }
            boolean ok = false;
            Request request = new Request.Builder()
                    .url(AppConfig.serverUrl() + "im/poll?uid=" + account.data.user_id)
                    .build();
            // App.retrofit 的 OkHttpClient 会加上 uid/sid 头
            try (Response response = App.retrofit.callFactory().newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    // ok stays false after a non-2xx status, an empty body, an exception (parse
                    // errors included) or a code other than 200; each of these leads to the pause
                    // below.
                    ok = dispatch(response.body().string());
                }
            } catch (Exception ignored) {
            }
            if (!ok) {
                // 出错后稍等再连
                try {
                    // A one-second pause after each failure keeps a failing server from being
                    // polled in a tight loop.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        // The field is cleared only if it still names this thread, so a thread started by a later
        // connect is not wiped out.
        synchronized (this) {
            if (pollThread == Thread.currentThread()) {
                pollThread = null;
            }
        }
    }

    /**
     * Returns false only for a code other than 200; data that is missing or not an array counts as
     * success with nothing posted. For example,
     * {"code":200,"data":[{"kind":"message","data":{…}}]} posts one Message, and items of other
     * kinds are skipped.
     */
    private boolean dispatch(String text) {
        JsonObject root = new JsonParser().parse(text).getAsJsonObject();
        if (root.get("code").getAsInt() != 200) {
            return false;
        }
        JsonElement data = root.get("data");
        if (data == null || !data.isJsonArray()) {
            return true;
        }
        JsonArray items = data.getAsJsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String kind = item.get("kind").getAsString();
            JsonElement body = item.get("data");
            if ("message".equals(kind)) {
                EventBus.getDefault().post(gson.fromJson(body, Message.class));
            } else if ("result".equals(kind)) {
                EventBus.getDefault().post(gson.fromJson(body, GashaponResultIq.class));
            }
        }
        return true;
    }
}
