package com.cysalio.utils;

import android.content.Context;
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
        Glide.with(context).load(APPUtils.getImgUrl(url)).into(iv);
    }

    public static void loadImg(ImageView iv, String url) {
        Glide.with(iv).load(APPUtils.getImgUrl(url)).into(iv);
    }

    /**
     * 每次解码出新的 Bitmap，由调用方负责 recycle。
     */
    public static Bitmap readBitMap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
