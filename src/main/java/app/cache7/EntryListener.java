/*
 * Callbacks told when a span is added to or removed from a cache.
 */
package app.cache7;

public interface EntryListener {

    public void onAdded(CacheSpan cacheSpan);

    public void onRemoved(CacheSpan cacheSpan);
}
