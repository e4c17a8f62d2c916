/*
 * Creates ExoPlayer data sources that read media through a shared on-disk cache. On a miss they
 * fetch from the network and write the fetched data back into the cache.
 */
package app.player2;

import android.app.Application;
import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import app.strings.StringFieldAppender;

import java.io.File;

public final class CachedDataSourceFactory implements DataSource.Factory {
    /**
     * One cache serves the whole process, since SimpleCache allows only one instance per directory
     * at a time.
     */
    public static volatile SimpleCache sharedCache;
    public final Context context;
    private final String userAgent;

    public CachedDataSourceFactory(Application context) {
        this.context = context;
        // The user agent is derived once from the package name and reused for every upstream
        // source.
        this.userAgent = Util.getUserAgent(context, context.getPackageName());
    }

    @Override
    public final DataSource createDataSource() {
        // Locking on the class makes the null check and the creation atomic, so concurrent first
        // calls still build only one cache.
        synchronized (CachedDataSourceFactory.class) {
            if (sharedCache == null) {
                File externalCacheDir = this.context.getExternalCacheDir();
                File file = new File(StringFieldAppender.appendAll(new StringBuilder(),
                        externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null,
                        "/vi(deo)s"));
                // The evictor caps the cache at 536870912 bytes (512 MiB) and removes the least
                // recently used content first; the cache index lives in a standalone database.
                sharedCache = new SimpleCache(file, new LeastRecentlyUsedCacheEvictor(536870912L),
                        new StandaloneDatabaseProvider(this.context));
            }
        }
        // Each source gets its own upstream. Connect and read timeouts are 60000 ms each, and true
        // allows redirects between protocols. Cached files are split into fragments of at most
        // 52428800 bytes (50 MiB). Flags 3 = block on cache (1) | ignore cache on error (2).
        return new CacheDataSource(sharedCache, new DefaultDataSource(this.context, userAgent, 60000, 60000, true), new FileDataSource(), new CacheDataSink(sharedCache, 52428800L), 3, null);
    }
}
