/*
 * Loads images into ImageViews with Glide after passing the URL through APPUtils.getImgUrl. A load
 * is skipped when the owning Activity is finishing or destroyed. The class also holds shared
 * Universal-Image-Loader display options and decodes bitmaps from resources.
 */
package com.cysalio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageUtil {

    /**
     * Universal-Image-Loader 的显示参数：内存和磁盘都缓存。
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static void loadInto(Context context, String url, ImageView iv) {
        if (isClosed(context)) return;
        // Glide.with(context) scopes the request to the given context, while loadImg below scopes
        // it through the ImageView instead.
        Glide.with(context).load(APPUtils.getImgUrl(url)).into(iv);
    }

    public static void loadImg(ImageView iv, String url) {
        if (isClosed(iv.getContext())) return;
        Glide.with(iv).load(APPUtils.getImgUrl(url)).into(iv);
    }

    /**
     * 界面已关闭（finishing 或 destroyed）时 Glide 不能再为它加载，答复晚到时不加载。
     */
    private static boolean isClosed(Context context) {
        // Peels off ContextWrapper layers, such as a themed wrapper around an Activity, until it
        // reaches an Activity or no wrapper is left. An Application context ends the loop and
        // yields false.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    /**
     * 每次解码出新的 Bitmap，由调用方负责 recycle。
     */
    public static Bitmap readBitMap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
