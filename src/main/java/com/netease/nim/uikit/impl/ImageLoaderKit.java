package com.netease.nim.uikit.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Image loading helper of the UI kit, over Glide.
 */
public class ImageLoaderKit {

    private final Context context;

    public ImageLoaderKit(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The image at url when Glide already has it cached, else null. Must not run on the main
     * thread (it waits for the cache lookup).
     */
    public Bitmap getNotificationBitmapFromCache(String url) {
        if (url == null || Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            return Glide.with(context).asBitmap().load(url).onlyRetrieveFromCache(true).submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
