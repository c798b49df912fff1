/*
 * Multiplies seconds by 1000 to build a Date and formats it with a new SimpleDateFormat on each
 * call, using the default locale and time zone.
 */
package com.cysalio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 服务器时间为 unix 秒，按 pattern 格式化。
 */
public class TransitionTime {

    public String convert(long time, String pattern) {
        return formartCustomeTime(time, pattern);
    }

    public static String formartCustomeTime(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time * 1000L));
    }
}
