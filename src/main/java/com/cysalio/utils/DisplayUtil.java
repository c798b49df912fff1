/*
 * Finds the system status bar height resource by name and returns it in pixels, or 0 when no such
 * resource id exists.
 */
package com.cysalio.utils;

import android.content.res.Resources;

public class DisplayUtil {

    /**
     * 状态栏高度（px），取系统的 status_bar_height。
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
