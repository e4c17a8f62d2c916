package app.cache7;

import java.util.TreeSet;

/**
 * Per-cache policy that evicts the oldest cacheable spans once currentSize exceeds maxSize.
 */
public final class SizeLimitedListener implements EntryListener {

    /**
     * The cache that owns this eviction policy.
     */
    public final SpanCache owner;
    /**
     * The current size of the cache.
     */
    public long currentSize;
    /**
     * Spans, ordered by their timestamps.
     */
    public final TreeSet<CacheSpan> entriesByAccess;
    /**
     * The maximum size of the cache.
     */
    public final long maxSize;

    public SizeLimitedListener(SpanCache owner, long maxSize) {
        this.owner = owner;
        this.maxSize = maxSize;

        this.entriesByAccess = new TreeSet<>(TimestampComparator.instance);
    }

    @Override
    public final void onAdded(CacheSpan cacheSpan) {
        if (!Eligibility.isCacheable(cacheSpan)) {
            return;
        }

        entriesByAccess.add(cacheSpan);

        // A single span larger than maxSize can evict every span, itself included.
        this.currentSize += cacheSpan.getLength();

        // Ends only if owner.removeSpan leads to onRemoved, which drops first() and lowers
        // currentSize.
        while (this.currentSize > this.maxSize && !this.entriesByAccess.isEmpty()) {

            CacheSpan current = this.entriesByAccess.first();
            this.owner.removeSpan(current);
        }

    }

    @Override
    public final void onRemoved(CacheSpan cacheSpan) {
        if (!Eligibility.isCacheable(cacheSpan)) {
            return;
        }

        this.entriesByAccess.remove(cacheSpan);

        this.currentSize -= cacheSpan.getLength();
    }

    /**
     * Determines whether span is eligible for inclusion.
     */
    public static final class Eligibility {

        public static boolean isCacheable(CacheSpan span) {
            // Only type 1 spans backed by a file count toward sizes.
            return span.getType() == 1 && span.getFile() != null;
        }
    }
}
