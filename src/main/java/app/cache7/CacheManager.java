/*
 * Keeps one SpanCache per key in the static entries map, with the map itself as the lock for every
 * read and write of it, and tracks a total span size across all caches through the shared
 * sizeListener. getOrCreate and remove both throw until config is set and wait on ready, which
 * starts open so block returns at once unless it has been closed. getOrCreate registers
 * sizeListener on each new cache, so added spans grow the total and can evict whole caches. remove
 * subtracts a cache's spans from the total, then removeEntry deletes its files and database rows.
 */
package app.cache7;

import android.os.ConditionVariable;

import app.fileutil.FileUtils;
import app.service5.AppServices;
import app.text.StringDecoder;

import com.alnera.lib.downloader.db.DownloadDatabase;

import kotlin.collections.CollectionsKt;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.List;

public final class CacheManager {

    public static final HashMap<String, SpanCache> entries = new HashMap<>();
    public static final ConditionVariable ready = new ConditionVariable(true);
    public static CacheConfig config;
    public static DownloadDatabase database;

    /**
     * Only spans passing SizeLimitedListener.Eligibility change totalSize, matching what each
     * cache's own limiter counts.
     */
    public static final EntryListener sizeListener = new EntryListener() {

        public long totalSize;

        @Override
        public void onAdded(CacheSpan cacheSpan) {
            if (!SizeLimitedListener.Eligibility.isCacheable(cacheSpan)) {
                return;
            }

            synchronized (entries) {
            totalSize += cacheSpan.getLength();

            // Sorted oldest last access first, with empty caches first. Example: max 100, total
            // 120, oldest cache holding 30 gives 90, below 100, so only that cache is removed.
            if (totalSize > CacheManager.config.getMaxCacheSize()) {
                // The sorted copy means the loop below never iterates the live map.
                List<SpanCache> entriesSorted = CollectionsKt.sortedWith((Iterable) entries.values(), LastAccessComparator.instance);

                for (SpanCache entry : entriesSorted) {

                    // Subtracts the cache's limiter total, not its individual spans, because
                    // removeEntry drops the cache without calling onRemoved. removeEntry locks the
                    // same map again, which the reentrant monitor allows.
                    totalSize -= entry.cacheLimiter.currentSize;
                    CacheManager.removeEntry(entry.getKey());

                    if (totalSize < CacheManager.config.getMaxCacheSize()) {
                        break;
                    }

                }
            }
            }
        }

        @Override
        public void onRemoved(CacheSpan cacheSpan) {
            if (!SizeLimitedListener.Eligibility.isCacheable(cacheSpan)) {
                return;
            }

            synchronized (entries) {
                totalSize -= cacheSpan.getLength();
            }
        }
    };

    public static void remove(String key) {
        if (config == null) {
            throw new IllegalStateException(StringDecoder.removeMarkers("Ple(ase) co*nfi+g C,ach-eMa.nag/er 0fir1st!2!!").toString());
        }
        // Waits while ready is closed, so the lookup does not run against a map that is still
        // being filled.
        ready.block();
        SpanCache entry;
        synchronized (entries) {
            entry = entries.get(key);
        }
        // removeEntry drops the cache without notifying its listeners, so the global total stops
        // counting its spans here, as the eviction in sizeListener does before its removeEntry.
        if (entry != null) {
            // Holds the cache's own lock so its span list is read as one consistent set.
            synchronized (entry) {
                for (CacheSpan span : entry.getSpans()) {
                    sizeListener.onRemoved(span);
                }
            }
        }
        removeEntry(key);
    }

    public static void removeEntry(String key) {
        synchronized (entries) {
            SpanCache oldEntry = entries.remove(key);
            if (oldEntry != null) {
                // The filter matches names that begin with this cache's key and pass its suffix
                // check, so files of other keys in the shared directory stay.
                FilenameFilter filter = new CacheFileFilter(oldEntry);

                File[] files = oldEntry.directory.listFiles(filter);
                if (files != null) {
                    for (File file : files) {
                        FileUtils.clearCachedFile(AppServices.getContext(), file);
                    }
                }
                // A database failure is only logged; by then the map entry and the files are
                // already gone.
                try {
                    oldEntry.database.torrentDao().deleteEntries(oldEntry.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static SpanCache getOrCreate(String key) {
        if (config == null) {
            throw new IllegalStateException(StringDecoder.removeMarkers("Ple(ase) co*nfi+g C,ach-eMa.nag/er 0fir1st!2!!").toString());
        }
        ready.block();

        synchronized (entries) {
            SpanCache entry = entries.get(key);
            if (entry == null) {
                CacheConfig config = CacheManager.config;
                // Each new cache gets the per-task size cap, while sizeListener enforces the
                // overall cap across caches.
                entry = new SpanCache(key, config.getCacheDir(), config.getMaxTaskCacheSize(), database);
                entry.addListener(sizeListener);

                entries.put(key, entry);
            }

            return entry;
        }
    }
}
