/*
 * Static helpers for the UI: launching activities, routing in-app links, building image URLs,
 * sizing views from screen width, making random strings, hiding the keyboard, debouncing clicks,
 * checking the network, comparing versions and opening the app store page. isFastClick keeps one
 * static timestamp that every caller in the process shares. The version helpers read
 * App.curVersion.
 */
package com.cysalio.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.cysalio.module.base.App;
import com.cysalio.module.base.WebViewActivity;
import com.cysalio.module.home.HomeActivity;
import com.cysalio.module.home.JumpResponse;
import com.cysalio.module.mix.MixListActivity;

import java.util.List;
import java.util.Random;

import de.greenrobot.event.EventBus;

public class APPUtils {

    /**
     * 62 characters: lowercase letters, uppercase letters and digits.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * bundle 作为普通 extras 放入 Intent（getIntExtra / getStringExtra 可直接读）。
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 打开 banner、活动图标等的链接。支持的形式：
     * <ul>
     * <li>http://… / https://… —— WebViewActivity.launch(context, link)</li>
     * <li>app://mix —— 合成列表 MixListActivity</li>
     * <li>app://category?type=&lt;capsuleType&gt; —— 回到 HomeActivity，首页切到该分类
     * （发送粘性 JumpResponse{category}，HomeFragment 接收）</li>
         * </ul>
     * 其它链接不处理。
     */
    public static void jumpUrl(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Web links are checked first, before any parsing, and open in the in-app web view.
        if (link.startsWith("http://") || link.startsWith("https://")) {
            WebViewActivity.launch(context, link);
            return;
        }
        Uri uri = Uri.parse(link);
        if (!"app".equals(uri.getScheme()) || uri.getHost() == null) {
            return;
        }
        switch (uri.getHost()) {
            case "mix":
                startActivity(context, MixListActivity.class);
                break;
            case "category":
                JumpResponse response = new JumpResponse();
                response.category = uri.getQueryParameter("type");
                // Posted as sticky so the event is kept and still reaches HomeFragment if it
                // registers after this call.
                EventBus.getDefault().postSticky(response);
                // 回到已有的 HomeActivity（关闭其上的页面），不新建
                Intent intent = new Intent(context, HomeActivity.class);
                // CLEAR_TOP closes the activities above an existing HomeActivity, and SINGLE_TOP
                // delivers the intent to that instance instead of creating a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 不以 http 开头的是相对路径，加上 App.LOADIMAGE_URL。
     */
    public static String getImgUrl(String url) {
        // "http" also matches "https", and null or empty input is returned unchanged. Example:
        // "img/a.png" becomes App.LOADIMAGE_URL + "img/a.png".
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        return App.LOADIMAGE_URL + url;
    }

    /**
     * 屏幕宽度的 percent%（px）。
     */
    public static int getWidth(Context context, float percent) {
        // percent is out of 100: on a screen 1080 px wide, percent 30 gives 324 px. The int cast
        // truncates any fraction.
        return (int) (context.getResources().getDisplayMetrics().widthPixels * percent / 100f);
    }

    /**
     * which 为 0 设宽度，为 1 设高度，都取屏幕宽度的 percent%。
     */
    public static void setPercentSize(View view, int which, float percent) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int size = getWidth(view.getContext(), percent);
        if (which == 0) {
            lp.width = size;
        } else {
            // Any which other than 0 sets the height. The height is also taken from screen width,
            // so the same percent for both sides gives a square.
            lp.height = size;
        }
        view.setLayoutParams(lp);
    }

    public static String getRandomCharAndNumr(int len) {
        // A new Random is made on each call; len 0 gives an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static void hideInputMethod(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view supplies the window token the call needs.
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static long lastClickTime;

    /**
     * 距上一次有效点击不足 1 秒时返回 true（连续点击）。
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: after an accepted click, calls at 600 ms and 1200 ms later return true and
        // false. A rejected call does not move lastClickTime, so steady fast tapping still gets
        // through once a second has passed.
        if (now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * latestVer 比当前版本 App.curVersion 新时返回 true；按 "." 分段逐段比较数字（"1.10" > "1.9"）。
     */
    public static boolean needUpdate(String latestVer) {
        String[] latest = latestVer == null ? new String[0] : latestVer.split("\\.");
        String[] current = App.curVersion == null ? new String[0] : App.curVersion.split("\\.");
        // The loop runs to the longer array, and a missing segment counts as 0, so "1.2" against
        // "1.2.0" is equal and returns false. The first differing segment decides: "1.10" against
        // "1.9" compares 10 with 9.
        for (int i = 0; i < Math.max(latest.length, current.length); i++) {
            int latestPart = i < latest.length ? versionPart(latest[i]) : 0;
            int currentPart = i < current.length ? versionPart(current[i]) : 0;
            if (latestPart != currentPart) {
                return latestPart > currentPart;
            }
        }
        return false;
    }

    private static int versionPart(String part) {
        // Non-digits are stripped before parsing, so "3-beta" reads as 3; a segment too large for
        // int reads as 0.
        String digits = part.replaceAll("\\D", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 当前版本（App.curVersion）；withPrefix 为 true 时前面加 "V"。
     */
    public static String getVersion(Context context, boolean withPrefix) {
        return withPrefix ? "V" + App.curVersion : App.curVersion;
    }

    /**
     * 打开应用市场中本应用的页面。
     */
    public static void goAppStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils2.show(context, "未找到应用市场");
        }
    }
}
