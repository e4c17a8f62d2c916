package cache

import android.graphics.drawable.Drawable

/**
 * Drawables already loaded for rich text, by key, so rebuilt text finds its images at once.
 */
class ImageCache<K> {
    private val drawables = HashMap<K, Drawable>()

    fun get(key: K): Drawable? = synchronized(drawables) { drawables[key] }

    fun put(drawable: Drawable, key: K) {
        synchronized(drawables) { drawables[key] = drawable }
    }

    fun remove(key: K): Drawable? = synchronized(drawables) { drawables.remove(key) }
}
