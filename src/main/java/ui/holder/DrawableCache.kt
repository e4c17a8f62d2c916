package ui.holder

import android.graphics.drawable.Drawable

/**
 * Drawables already loaded for rich text, kept by key (the image source), so that a re-render of
 * the same text takes the loaded drawable instead of starting another load. Access is synchronized
 * because loads finish on Glide's callback while the text is laid out on the main thread.
 */
class DrawableCache<K> {
    private val entries = HashMap<K, Drawable>()

    /** The drawable stored under [key], or null. */
    @Synchronized
    fun get(key: K): Drawable? = entries[key]

    /** Stores [drawable] under [key], replacing any earlier one. */
    @Synchronized
    fun put(drawable: Drawable, key: K) {
        entries[key] = drawable
    }

    /** Drops the entry for [key]; returns the drawable it held, or null. */
    @Synchronized
    fun remove(key: K): Drawable? = entries.remove(key)
}
