/*
 * Glide request listener that puts a loaded bitmap into an SVGADynamicEntity's bitmaps map under a
 * fixed key, so the entity holds the image for that key.
 */
package app.dialog2;

import android.graphics.Bitmap;

import com.opensource.svgaplayer.SVGADynamicEntity;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.DataSource;

public final class BitmapCacheListener implements RequestListener<Bitmap> {
    public final SVGADynamicEntity cache;
    public final String key;

    public BitmapCacheListener(SVGADynamicEntity cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object obj, Target<Bitmap> target, DataSource dataSource, boolean u) {
        Bitmap bitmap = resource;
        this.cache.bitmaps.put(this.key, bitmap);
        // Returning true tells Glide the resource was handled, so the request's target is not
        // given the bitmap itself.
        return true;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object obj, Target<Bitmap> imageTarget, boolean u) {
        // Returning false lets Glide pass the failure on to the target as usual, and nothing is
        // stored in the map.
        return false;
    }
}
