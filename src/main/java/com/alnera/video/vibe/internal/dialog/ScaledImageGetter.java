/*
 * Html.ImageGetter for local icon sources. It accepts only sources with a fixed prefix, looks up
 * the remainder in IconMap and scales the drawable's bounds by the factor given at construction.
 */
package com.alnera.video.vibe.internal.dialog;

import android.graphics.drawable.Drawable;
import android.text.Html;

import app.audio2.ResourceUtils;
import app.text.StringDecoder;

/** Resolves image sources from {@link IconMap} and scales them by a fixed factor. */
public final class ScaledImageGetter implements Html.ImageGetter {
    public final float scale;

    public ScaledImageGetter(float scale) {
        this.scale = scale;
    }

    @Override
    public final Drawable getDrawable(String source) {
        // The length must exceed 9, so at least two characters remain after the first eight are
        // cut off below.
        if (!source.startsWith(StringDecoder.removeMarkers("loc(al:)//")) || source.length() <= 9) {
            return null;
        }
        // For a 12-character source, the key is its last 4 characters.
        String key = source.substring(8);
        Integer drawableId = IconMap.iconResources.get(key);
        if (drawableId == null) {
            return null;
        }
        Drawable drawable = ResourceUtils.getDrawable(drawableId.intValue());
        if (drawable != null) {
            // Bounds are truncated to ints: a 40 by 30 icon at scale 1.5 becomes 60 by 45. Sources
            // without the prefix and unknown keys have already returned null above.
            drawable.setBounds(0, 0, (int) (((float) drawable.getIntrinsicWidth()) * this.scale), (int) (((float) drawable.getIntrinsicHeight()) * this.scale));
        }
        return drawable;
    }
}
