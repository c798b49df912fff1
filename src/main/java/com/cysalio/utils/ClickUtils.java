/*
 * Click debounce with a window the caller chooses. Its static timestamp is separate from
 * APPUtils.isFastClick, and all callers of this method share it.
 */
package com.cysalio.utils;

public class ClickUtils {

    private static long lastClickTime;

    /**
     * 距上一次有效点击不足 ms 毫秒时返回 true（这次点击应忽略）。
     */
    public static boolean isFastClick(int ms) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
