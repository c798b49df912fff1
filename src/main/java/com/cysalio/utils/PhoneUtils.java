/*
 * Checks mobile numbers against a precompiled pattern and hands random string generation to
 * APPUtils.
 */
package com.cysalio.utils;

import java.util.regex.Pattern;

public class PhoneUtils {

    /**
     * The pattern is compiled once and reused. matches() needs the whole string to match, so
     * "13800138000 " with a trailing space fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位。
     */
    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static String getRandomString(int len) {
        return APPUtils.getRandomCharAndNumr(len);
    }
}
