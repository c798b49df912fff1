/*
 * Keeps the application context of whatever is passed to init in a static field, so it does not
 * hold on to an activity.
 */
package com.cysalio.module.base;

import android.content.Context;

/**
 * 全局Context
 */
public class MyContext {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }
}
