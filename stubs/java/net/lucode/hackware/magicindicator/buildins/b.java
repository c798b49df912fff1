package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/**
 * Stand-in for MagicIndicator's UIUtil under the name GuideNavigator calls it by: a = dip2px.
 */
public final class b {
    public static int a(Context context, double dpValue) {
        return UIUtil.dip2px(context, dpValue);
    }
}
