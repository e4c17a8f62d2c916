/*
 * Streams a byte range over HTTP and tees every byte read into a chain of cache files, each capped
 * at the configured cache size and registered as a CacheSpan in the shared SpanCache once
 * committed. open opens the HTTP source and then the first cache file. Each read returns the HTTP
 * bytes and writes them into the current segment, rotating files at the cap. close commits the
 * last segment and then closes the HTTP source. A write failure classed as out of space sets
 * diskFull and deletes the current file, so later reads go uncached; other write failures surface
 * as DownloadWriteCacheException.
 */
package app.download2;

import app.cache7.CacheSpan;
import app.cache7.SpanCache;
import app.download3.FileUtils;
import app.download5.DownloadConfig;
import kotlin.Unit;
import app.service5.AppServices;
import app.strings.StringUtils2;
import app.text.AppHelper;

import com.alnera.lib.downloader.exception.DownloadHttpException;
import com.alnera.lib.downloader.exception.DownloadWriteCacheException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * A composite DataSource2 that reads from HTTP and simultaneously branches
 * bytes to cache files registered with the SpanCache.
 *
 * Segment rotation: when segmentWritten reaches segmentLength, the
 * current file is committed and a new one starts at the next absolute
 * position.
 */
public final class HttpCacheSource extends DataSource2 {

    public final HttpDataSource httpSource;
    public final SpanCache cacheStore;
    /**
     * Stream, descriptor and file of the segment being written; flushAndClose clears all three.
     */
    public BufferedOutputStream outputStream;
    public FileDescriptor fileDescriptor;
    public File cacheFile;

    /** bytes written to the current cache file. */
    public long segmentWritten;
    /** when segmentWritten reaches this, rotate to a new file. */
    public final long segmentLength;
    /** total bytes written to cache (across all segments). */
    public long bytesWritten;
    /** true after the disk ran out of space. */
    public boolean diskFull;

    public HttpCacheSource(
            String resourceKey,
            SpanCache cacheStore,
            String url,
            long start,
            long length,
            Map<String, String> headers
    ) {
        super(resourceKey, url, start, length);
        this.cacheStore = cacheStore;
        this.httpSource = new HttpDataSource(resourceKey, url, start, length, headers);

        int retryCount = DownloadConfig.retryCount;
        // The segment cap is read from DownloadConfig once, at construction.
        this.segmentLength = DownloadConfig.getCacheSize();
    }

    // ── DataSource2 contract ────────────────────────────────────────────

    @Override
    public final int read(byte[] buffer, int length) throws DownloadHttpException, DownloadWriteCacheException {
        // The HTTP byte count is returned even when caching is skipped or a disk-full error stops
        // it partway.
        int bytesRead = httpSource.read(buffer, length);

        // Skip cache writes after disk-full failure.
        if (diskFull) return bytesRead;

        try {
            int offset = 0;
            // A negative end-of-stream count skips the loop. Example: with a cap of 1,000,
            // segmentWritten at 900 and 250 bytes read, 100 bytes are written, the file rotates,
            // and the remaining 150 go to the new file.
            while (offset < bytesRead) {
                // Rotate segment when current file is full.
                if (segmentWritten == segmentLength) {
                    flushAndClose();
                    openCacheFile();
                }

                // With no open segment, the rest of this buffer is left uncached.
                if (outputStream == null) break;

                int chunkSize = (int) Math.min(
                        bytesRead - offset,
                        segmentLength - segmentWritten);

                outputStream.write(buffer, offset, chunkSize);
                offset += chunkSize;
                segmentWritten += chunkSize;
                // bytesWritten spans all segments and decides where the next segment file starts.
                bytesWritten += chunkSize;
            }
        } catch (IOException e) {
            handleWriteError(e);
        }

        return bytesRead;
    }

    @Override
    public final void close() throws DownloadWriteCacheException {
        try {
            flushAndClose();
        } catch (IOException e) {
            handleWriteError(e);
        } finally {
            // The HTTP source is closed even when committing the cache file throws.
            httpSource.close();
        }
    }

    @Override
    public final OpenResult open() throws DownloadWriteCacheException {
        // HTTP is opened first, so a failed request never creates a cache file.
        OpenResult result = httpSource.open();

        // Skip cache writes after disk-full failure.
        if (diskFull) return result;

        try {
            openCacheFile();
        } catch (IOException e) {
            handleWriteError(e);
        }
        return result;
    }

    @Override
    public final String sourceName() {
        return AppHelper.removeMarkers("Htt(pCa)che*Dat+aSo,urc-e");
    }

    // ── Helpers ─────────────────────────────────────────────────────────

    public final void handleWriteError(IOException e) throws DownloadWriteCacheException {
        String msg = e.getMessage();
        // Only messages containing one of the two marker texts lead to diskFull; a null message or
        // any other text is rethrown as a cache write failure.
        if (msg == null || !StringUtils2.contains(msg, AppHelper.removeMarkers("ENO(SPC"), false)) {
            String spaceMsg = e.getMessage();
            if (spaceMsg == null || !StringUtils2.contains(spaceMsg, AppHelper.removeMarkers("No (spa)ce *lef+t"), false)) {
                throw new DownloadWriteCacheException(cacheFile, e);
            }
        }
        diskFull = true;
        File file = cacheFile;
        if (file != null) {
            try {
                // Deletion failures are swallowed so that the disk-full path does not throw.
                app.fileutil.FileUtils.clearCachedFile(AppServices.getContext(), file);
            } catch (Exception e2) {
                Unit unit = Unit.INSTANCE;
            }
        }
        cacheFile = null;
    }

    public final void flushAndClose() throws IOException {
        OutputStream stream = outputStream;
        if (stream == null) return;

        try {
            // flush pushes buffered bytes to the file, and sync forces them to the device before
            // the segment is published as a span.
            stream.flush();
            FileDescriptor fd = this.fileDescriptor;
            if (fd != null) fd.sync();
        } catch (Throwable e) {
            // A failed flush discards the partial cache file.
            String[] subtitleExtensions = FileUtils.SUBTITLE_EXTENSIONS;
            FileUtils.closeQuietly(outputStream);
            outputStream = null;
            fileDescriptor = null;

            File file = cacheFile;
            if (file != null) {
                cacheFile = null;
                app.fileutil.FileUtils.clearCachedFile(AppServices.getContext(), file);
            }
            // On a flush or sync error, the partial file is deleted before the error is rethrown,
            // so the incomplete segment is never registered.
            throw e;
        }

        String[] subtitleExtensions = FileUtils.SUBTITLE_EXTENSIONS;
        FileUtils.closeQuietly(outputStream);
        outputStream = null;
        fileDescriptor = null;

        File file = cacheFile;
        if (file != null) {
            cacheFile = null;
            // Only non-empty files become spans, registered under the cache lock; a zero-length
            // segment, such as one opened just before close, is deleted.
            if (file.length() > 0) {
                SpanCache cache = cacheStore;
                synchronized (cache) {
                    CacheSpan span = CacheSpan.FACTORY.fromFile(file);
                    if (span != null) cache.addSpan(span);
                }
            } else {
                app.fileutil.FileUtils.clearCachedFile(AppServices.getContext(), file);
            }
        }
    }

    public final void openCacheFile() throws IOException {
        // Each segment file is named by its absolute start offset; for example, a start of 5,000
        // after 2,000 cached bytes gives 7,000.
        long absolutePosition = this.getPosition() + bytesWritten;

        SpanCache cache = this.cacheStore;
        File targetFile;
        // Directory creation and name building run under the cache's lock, the same lock held when
        // spans are added.
        synchronized (cache) {
            File dir = cache.directory;
            if (!dir.exists()) {
                app.fileutil.FileUtils.INSTANCE.makeDirectory(AppServices.getContext(), dir);
            }
            CacheSpan.Factory factory = CacheSpan.FACTORY;
            File dirRef = cache.directory;
            String key = cache.getKey();
            long currentTimeMillis = System.currentTimeMillis();
            String buildFileName = factory.buildFileName(absolutePosition, currentTimeMillis, key);
            targetFile = new File(dirRef, buildFileName);
        }
        this.cacheFile = targetFile;

        FileOutputStream fos = new FileOutputStream(cacheFile);
        // The descriptor is kept so that flushAndClose can sync it; segmentWritten resets so that
        // rotation counts from this file.
        this.fileDescriptor = fos.getFD();
        this.outputStream = new BufferedOutputStream(fos);
        this.segmentWritten = 0;
    }
}
