/*
 * Shows short toasts through the application context rather than the caller's. The resource
 * overload and showToast both end up in show(Context, String).
 */
package com.cysalio.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
