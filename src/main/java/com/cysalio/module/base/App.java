/*
 * Sets up the process-wide state that other classes read statically: the context, version name,
 * screen width and aspect flag, the Retrofit client and the saved account. Each outgoing request
 * reads myAccount for its uid and sid headers. The account is saved to the cache again whenever an
 * Account or BindPhone event is posted. An activity tracker keeps the list of created activities
 * for finishAll and counts started ones to post a foreground or background MsgEvent.
 */
package com.cysalio.module.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.cysalio.bean.EventTypes;
import com.cysalio.bean.account.Account;
import com.cysalio.module.login.PhoneLoginActivityPerson;
import com.cysalio.utils.ACache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import de.greenrobot.event.EventBus;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class App extends Application {

    /**
     * Set first in onCreate and null before it; toasts, account saving and dip2px rely on it.
     */
    public static Context mContext;
    public static Retrofit retrofit;
    /**
     * Null when logged out or when the saved JSON fails to parse; requests then carry no uid or
     * sid.
     */
    public static Account myAccount;
    public static String curVersion = "1.0.0";
    public static String LOADIMAGE_URL;
    public static int screen_width;
    public static boolean isFullScreenPhone;
    public static boolean isSwicthAccount;

    // 当前打开的界面
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (!TextUtils.isEmpty(info.versionName)) {
                curVersion = info.versionName;
            }
        } catch (Exception ignored) {
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screen_width = dm.widthPixels;
        // 长宽比大于16:9的算全面屏
        float ratio = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        // Example: 1080x2340 gives about 2.17, above 16/9 plus 0.01 (about 1.79), so true;
        // 1080x1920 gives about 1.78, so false. Math.max(1, ...) keeps a zero dimension from
        // dividing by zero.
        isFullScreenPhone = ratio > 16f / 9f + 0.01f;

        String serverUrl = AppConfig.serverUrl();
        LOADIMAGE_URL = serverUrl;
        initRetrofit(serverUrl);
        // 房间的收集项与分享图由 Universal-Image-Loader 加载, 用前须初始化
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new ActivityTracker());

        // 恢复上次登录的账户
        String saved = ACache.get(this).getAsString("save_my_account_data");
        if (!TextUtils.isEmpty(saved)) {
            // A cache entry that no longer parses leaves the user logged out instead of failing
            // startup.
            try {
                myAccount = JSON.parseObject(saved, Account.class);
            } catch (Exception e) {
                myAccount = null;
            }
        }
        // 改昵称、绑定/更换手机号后重写保存的账户
        EventBus.getDefault().register(this);
    }

    /** NickActivity posts the account with the changed nick. */
    public void onEvent(Account account) {
        // Ignores the posted object and saves the static myAccount, so the poster must update
        // myAccount before posting.
        saveAccount();
    }

    /** PhoneLoginActivityPerson posts it after setting the bound phone. */
    public void onEvent(EventTypes.BindPhone event) {
        saveAccount();
    }

    private static void saveAccount() {
        ACache.get(mContext).put("save_my_account_data", JSON.toJSONString(myAccount));
    }

    private void initRetrofit(String serverUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // Read per request, so logging in or out takes effect without rebuilding
                        // the client; each header is added only when its value is non-null.
                        Account account = myAccount;
                        if (account != null && account.data != null) {
                            if (account.data.user_id != null) {
                                builder.header("uid", account.data.user_id);
                            }
                            if (account.data.getSid() != null) {
                                builder.header("sid", account.data.getSid());
                            }
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Scalars is registered before Gson because Retrofit asks converter factories in order and
        // Scalars handles only String and primitive types, leaving everything else to Gson. The
        // callback executor posts onto the main looper, so callbacks such as Tcallback's toasts
        // run on the main thread.
        retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }

    public static int dip2px(float dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // giving 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 退出登录后关闭所有界面, 回到登录页
     */
    public static void cleanAndKick(Activity activity) {
        Intent intent = new Intent(activity, PhoneLoginActivityPerson.class);
        // The login screen is started before finishAll; its onActivityCreated has not run yet, so
        // it is not in the list and survives.
        activity.startActivity(intent);
        finishAll();
    }

    /**
     * 登录成功后关闭登录前的界面(新打开的首页还未创建, 不受影响)
     */
    public static void cleanBeforeKick() {
        finishAll();
    }

    private static void finishAll() {
        // Iterates a copy because the tracker removes activities from the list as they are
        // destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private static class ActivityTracker implements ActivityLifecycleCallbacks {
        /**
         * Number of started but not stopped activities; the 0 to 1 and 1 to 0 transitions mark
         * foreground and background.
         */
        private int started;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // 回到前台: MsgEvent 1003 true
            if (started++ == 0) postForeground(true);
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // 最后一个界面停止, 进入后台: MsgEvent 1003 false
            if (--started == 0) postForeground(false);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        private void postForeground(boolean foreground) {
            MsgEvent event = MsgEvent.obtain(1003);
            // obj carries a Boolean; BaseActivity subclasses receive the event in
            // onEventMainThread(MsgEvent).
            event.obj = foreground;
            EventBus.getDefault().post(event);
        }
    }
}
