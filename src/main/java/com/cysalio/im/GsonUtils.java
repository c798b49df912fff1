/*
 * Parses JSON text into a given class through one shared, reused Gson instance.
 */
package com.cysalio.im;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
