package app.ui6;

import android.graphics.drawable.Drawable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the drawables that image targets have loaded, by key, as the LinkedHashMap that
 * app.audio2.SpanImageTarget fills: a loaded drawable is kept under its key, and clearing the
 * load drops that key again.
 */
public final class ImageHolder<K> {

    public final Map<K, Drawable> drawables = new LinkedHashMap<>();

    public final void onLoaded(Drawable drawable, K key) {
        drawables.put(key, drawable);
    }

    public final void clear(K key) {
        drawables.remove(key);
    }
}
