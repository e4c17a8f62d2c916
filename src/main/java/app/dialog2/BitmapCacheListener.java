package app.dialog2;

import android.graphics.Bitmap;

import imagecache.BitmapCache;

import com.bumptech.glide.load.engine.GlideException;

import image.target.Target2;

import imageload.LoadListener;

import cache.key.DataSource;

/**
 * Stores each loaded bitmap in the cache under key. A failed load leaves the cache unchanged.
 */
public final class BitmapCacheListener implements LoadListener<Bitmap> {
    public final BitmapCache cache;
    public final String key;

    public BitmapCacheListener(BitmapCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override // imageload.LoadListener
    public boolean onResourceReady(Object resource, Object obj, DataSource dataSource, boolean u) {
        Bitmap bitmap = (Bitmap) resource;
        this.cache.bitmaps.put(this.key, bitmap);
        return true;
    }

    @Override // imageload.LoadListener
    public void onLoadFailed(GlideException exception, Object obj, Target2 imageTarget, boolean u) {
    }
}
