/*
 * Stores and reads Boolean and String values in one private SharedPreferences file. The typed
 * accessor is chosen from the runtime type of the value or of the default.
 */
package com.cysalio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装，值按类型存取（Boolean、String）。
 * 用到的 key（"<uid>" 为 App.myAccount.data.user_id）：
 * <uid>sound_control、<uid>wwj_music、<uid>is_show_niudan_guide、fristenterapplygoods（Boolean）；
 * enterphone、message_red_dot、latest_ver、apk_url、alwefjinfo（String）。
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Every value that is not Boolean is stored as its toString text, so Integer 5 comes back
        // as "5" and must be read with a String default.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value goes to putString, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes in the background and returns at once; a get straight after still sees the
        // new value through the in-memory map.
        editor.apply();
    }

    /**
     * 返回值的类型和默认值相同。
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A null default ends up here and is cast to String. If the key holds a Boolean, getString
        // throws ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }
}
