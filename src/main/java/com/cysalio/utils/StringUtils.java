/*
 * Formats resource strings through the app-wide App.mContext, so it works without an Activity but
 * needs that field set first.
 */
package com.cysalio.utils;

import com.cysalio.module.base.App;

import java.math.BigDecimal;

public class StringUtils {

    public static String getString(int resId, Object... args) {
        return App.mContext.getString(resId, args);
    }

    /**
     * 价格（元）去掉末尾多余的 0 后填入 resId，例如 "9.90" → "9.9"，"10.00" → "10"。
     */
    public static String formatPrice(int resId, String price) {
        String text = price;
        try {
            // stripTrailingZeros alone turns "10.00" into "1E+1"; toPlainString keeps it "10". A
            // null price throws NullPointerException, which is caught, so text stays null.
            text = new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            // 不是数字时原样显示
        }
        return App.mContext.getString(resId, text);
    }
}
