/*
 * Coroutine body that downloads one thread's byte range: it opens a data source at the thread's
 * position plus the bytes already fetched, writes each chunk into the target file at the matching
 * offset, and reports progress through the shared ConnectionRegistry. Progress is persisted
 * whenever the unsaved byte count passes the configured cache size, and once more in the finally
 * block. An HTTP failure is either recorded as a retry, by raising retryCount and setting retrying
 * on the registry and then returning normally, or rethrown. Other I/O failures are turned into
 * library download exceptions.
 */
package app.download3;

import android.content.Context;

import com.alnera.lib.downloader.exception.DownloadFileException;
import com.alnera.lib.downloader.exception.DownloadHttpException;
import com.alnera.lib.downloader.exception.DownloadThreadUnknownException;
import com.alnera.lib.downloader.exception.DownloadWifiOnlyException;

import app.download.db.ThreadInfo;
import app.download2.CacheDataSource2;
import app.download5.DownloadConfig;
import app.download5.NetworkMonitor;
import app.download6.DownloadRequest;
import app.logging.DownloadLogKt;
import app.file3.FallbackFile;
import app.obvoro.DownloadUtils;
import app.service5.AppServices;
import app.text.AppHelper;

import java.io.File;
import java.io.IOException;
import java.io.SyncFailedException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.text.StringsKt;

public final class DownloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ConnectionRegistry downloader;
    /**
     * The receiver passed to create. It is the CoroutineScope whose active state ends the copy
     * loop.
     */
    private Object scope;

    public DownloadCoroutine(ConnectionRegistry connectionRegistry, Continuation continuation) {
        super(2, continuation);
        this.downloader = connectionRegistry;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        DownloadCoroutine coroutine = new DownloadCoroutine(downloader, continuation);
        coroutine.scope = obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object res) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(res);
            CoroutineScope coroutineScope = (CoroutineScope) scope;
            ConnectionRegistry loader = downloader;
            ThreadInfo threadInfo = loader.threadInfo;
            DownloadRequest request = loader.request;
            File targetFile = loader.file;
            long readyLength = threadInfo.getLength();
            // A length of -1 marks a thread of unknown length. Its ready length and
            // downloadedBytes are reset to zero, so it starts again from its position.
            if (readyLength == -1L) {
                threadInfo.setReadyLength(0L);
                loader.downloadedBytes = 0L;
            }
            long downloadedBytes = loader.downloadedBytes;
            // Example: position 1000, 400 bytes already downloaded and length 2000 open the source
            // at 1400 with 1600 bytes remaining; an unknown length passes -1 as remaining.
            long startPosition = threadInfo.getPosition() + downloadedBytes;
            long remaining = readyLength == -1L ? -1L : readyLength - downloadedBytes;
            CacheDataSource2 dataSource = new CacheDataSource2(loader.request, startPosition, remaining, loader.alignToBlock, loader.blockSize);
            dataSource.setListener(loader.listener);
            FallbackFile fallbackFile = null;
            try {
                try {
                    if (false) {
                        throw (DownloadHttpException) null;
                    }
                    // checkState runs once before the file is opened and again for every chunk
                    // read.
                    ConnectionRegistry.checkState(loader);
                    fallbackFile = new FallbackFile(AppServices.getContext(), targetFile, AppHelper.removeMarkers("rw"));
                    // Seeking to startPosition places this thread's bytes at the same offset they
                    // have in the resource.
                    fallbackFile.seek(startPosition);
                    int threadCount = DownloadConfig.threadCount;
                    long cacheSize = DownloadConfig.getCacheSize();
                    dataSource.open();
                    // Reads use a 16 KiB buffer. retryCount is reset only after the source opened
                    // without error.
                    byte[] buffer = new byte[16384];
                    loader.retryCount = 0;
                    int bytesRead = 0;
                    long unsavedBytes = 0L;
                    // The loop ends when the source returns -1 or when the scope is no longer
                    // active. Each chunk adds to downloadedBytes and triggers a non-forced status
                    // update.
                    while (CoroutineScopeKt.isActive(coroutineScope)) {
                        bytesRead = dataSource.read(buffer, 16384);
                        if (bytesRead == -1) {
                            break;
                        }
                        ConnectionRegistry.checkState(loader);
                        fallbackFile.write(buffer, bytesRead);
                        loader.downloadedBytes += (long) bytesRead;
                        unsavedBytes += (long) bytesRead;
                        ConnectionRegistry.updateStatus(loader, false);
                        // progress is persisted once enough unsaved bytes have accumulated
                        if (unsavedBytes > cacheSize) {
                            ConnectionRegistry.persistProgress(loader);
                            unsavedBytes = 0L;
                        }
                    }
                    // end of a stream of unknown length marks the thread as finished
                    if (bytesRead == -1 && threadInfo.getLength() == -1L) {
                        threadInfo.setReadyLength(-1L);
                        loader.downloadedBytes = -1L;
                    }
                    // Reaching the end of the try block clears retrying on the registry.
                    loader.retrying = false;
                } catch (DownloadHttpException e) {
                    Context context = NetworkMonitor.INSTANCE.getAppContext();
                    // Without a network the exception propagates and no retry is recorded.
                    if (!NetworkMonitor.INSTANCE.isNetworkAvailable()) {
                        loader.retrying = false;
                        throw e;
                    }
                    int maxRetryCount = DownloadConfig.maxRetryCount;
                    // Retries stop once retryCount reaches a non-negative maxRetryCount, and a
                    // client error gets at most two retries; a negative maxRetryCount removes the
                    // general limit. Example: with maxRetryCount 3, counts 0 to 2 are retried and
                    // count 3 rethrows.
                    if (maxRetryCount >= 0 && loader.retryCount >= maxRetryCount || e.isClientError() && loader.retryCount > 1) {
                        loader.retrying = false;
                        throw e;
                    }
                    // A retryable HTTP error is not rethrown: after logging and reporting, the
                    // coroutine completes normally and leaves retrying set to true on the
                    // registry.
                    loader.retryCount++;
                    loader.retrying = true;
                    DownloadLogKt.logErrorDownload(AppHelper.removeMarkers("cat(ch )exc*ept+ion, in- do.wnl/oad0 th1rea2d, ") + e, null);
                    DownloadUtils.INSTANCE.reportHttpError(request.getUrl(), threadInfo.getTaskKey(), threadInfo.getPosition(), threadInfo.getLength(), e);
                } catch (IOException e) {
                    // Wi-Fi-only exceptions pass through unchanged instead of being wrapped.
                    if (e instanceof DownloadWifiOnlyException) {
                        throw e;
                    }
                    // A null message is replaced with a fixed text, so the marker check and the
                    // wrapped exception always get a non-null string.
                    String message = e.getMessage();
                    if (message == null) {
                        message = AppHelper.removeMarkers("dow(nlo)ad *thr+ead, er-ror. ms/g");
                    }
                    // A message that contains the fixed marker text becomes a
                    // DownloadFileException tied to the target file. Every other message becomes a
                    // DownloadThreadUnknownException that carries the URL.
                    if (StringsKt.contains(message, AppHelper.removeMarkers("No (spa)ce *lef+t o,n d-evi.ce"), false)) {
                        throw new DownloadFileException(targetFile, message, e);
                    }
                    DownloadLogKt.logErrorDownload(AppHelper.removeMarkers("dow(nlo)adT*hre+ad ,run- wr.ite/ er0ror1, ") + e, null);
                    throw new DownloadThreadUnknownException(request.getUrl(), targetFile, message, e);
                }
            } finally {
                // The finally block runs on both success and failure. The descriptor is synced
                // before progress is persisted, and a SyncFailedException is ignored.
                if (fallbackFile != null) {
                    try {
                        fallbackFile.getFileDescriptor().sync();
                    } catch (SyncFailedException e) {
                    }
                }
                FileUtils.closeQuietly(fallbackFile);
                // A forced status update and a final persist record whatever was written,
                // including partial progress after an error.
                ConnectionRegistry.updateStatus(loader, true);
                ConnectionRegistry.persistProgress(loader);
                FileUtils.closeQuietly(dataSource);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, leaves invokeSuspend unchanged through
            // rethrow.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the type parameter lets a checked Throwable be thrown without a
        // throws clause. The declared RuntimeException return value is never produced.
        throw (T) thrown;
    }
}
