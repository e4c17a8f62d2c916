/*
 * Keeps the spans of one key in a TreeSet ordered by position and length, and tells registered
 * EntryListeners about every add and remove. Adding a span first evicts any stored spans it fully
 * covers. A SizeLimitedListener built with maxSize is registered during construction, so it comes
 * before any listener added later.
 */
package app.cache7

import app.fileutil.FileUtils
import app.service5.AppServices
import app.text.AppHelper
import com.alnera.lib.downloader.db.DownloadDatabase
import java.io.File
import java.util.TreeSet

class SpanCache(
    val key: String,
    @JvmField val directory: File,
    maxSize: Long,
    @JvmField val database: DownloadDatabase
) {
    /**
     * The list is created on first use; its contents are guarded by locking the list itself.
     */
    private val listeners by lazy(LazyThreadSafetyMode.PUBLICATION, ListenersFactory)
    val spans = TreeSet<CacheSpan>()
    @JvmField val cacheLimiter = run {
        val cacheLimiter = SizeLimitedListener(this, maxSize)
        addListener(cacheLimiter)
        cacheLimiter
    }

    @Synchronized
    fun addSpan(span: CacheSpan) {
        require(span.type != 0) { AppHelper.removeMarkers("ill(ega)l s*pan+ ty,pe") }
        requireNotNull(span.file) { AppHelper.removeMarkers("spa(n f)ile* ca+n't, be- nu.ll") }
        require(span.length > 0) { AppHelper.removeMarkers("spa(nLe)ngt*h n+eed, be- se.t") }

        // Membership goes by compareTo, so a stored span with the same position and length blocks
        // the new one even if its file differs.
        if (spans.contains(span)) {
            return
        }

        // Remove indexed spans that the new span fully contains.
        var prev: CacheSpan? = spans.floor(span)
        while (prev != null && span.contains(prev)) {
            removeSpan(prev)
            prev = spans.floor(span)
        }

        var next: CacheSpan? = spans.ceiling(span)
        while (next != null && span.contains(next)) {
            removeSpan(next)
            next = spans.ceiling(span)
        }

        // Add the span to the in-memory index.
        spans.add(span)
        notifySpanAdded(span)
    }

    /**
     * Checks only the two nearest neighbours for a span that contains the given one, without
     * taking the instance lock.
     */
    fun findOverlap(span: CacheSpan): CacheSpan? {
        val floorSpan = spans.floor(span)
        if (floorSpan != null && floorSpan.contains(span)) {
            return floorSpan
        }

        val ceilSpan = spans.ceiling(span)
        if (ceilSpan != null && ceilSpan.contains(span)) {
            return ceilSpan
        }

        return null
    }

    @Synchronized
    fun removeSpan(span: CacheSpan) {
        spans.remove(span)
        // Only cache-type spans have their file cleared; download spans keep their file.
        if (span.type == CacheSpan.SPAN_TYPE_CACHE) {
            span.file?.let { FileUtils.clearCachedFile(AppServices.getContext(), it) }
        }
        notifySpanRemoved(span)
    }

    private fun notifySpanAdded(span: CacheSpan) {
        synchronized(listeners) {
            listeners.forEach { listener -> listener.onAdded(span) }
        }
    }

    private fun notifySpanRemoved(span: CacheSpan) {
        synchronized(listeners) {
            listeners.forEach { listener -> listener.onRemoved(span) }
        }
    }

    /**
     * The duplicate check runs before the lock is taken, and the add runs under the list's lock.
     */
    fun addListener(listener: EntryListener) {
        if (listeners.contains(listener)) {
            return
        }

        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    private object ListenersFactory : () -> ArrayList<EntryListener> {
        override fun invoke(): ArrayList<EntryListener> {
            return ArrayList<EntryListener>(4)
        }
    }
}
