/*
 * Stops and restarts background downloads. pauseDownloads does nothing unless the shared
 * initialized flag is set. Otherwise it launches a PauseDownloadJob in the OfflineManager scope
 * and marks DownloadManager2 as paused. It then cancels every active coroutine scope in
 * ObjectRegistry.entries, clears the active URL set and drops pending handler messages of what 1.
 * resumeDownloads does not read the flag: it starts the resource sync and then the download.
 */
package app.audio2;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.download.DownloadManager2;
import app.download.ObjectRegistry;
import app.locator.OfflineManager;
import app.locator.PauseDownloadJob;
import app.locator.ResourceHelper;
import DOT.TaskListener;
import app.text.AppHelper;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class GarveFenManager {
    /**
     * Read by pauseDownloads to decide whether to act; it is not set in this class.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static void pauseDownloads() {
        Logger logger = Logger.INSTANCE;
        String removeMarkers = AppHelper.removeMarkers("Off(lin)eWe*bUt+ils");
        // The flag is read once for this log line and again below, so the two reads can differ if
        // another thread changes it in between.
        String str = AppHelper.removeMarkers("sto(pCh)eck*All+Res,our-ces.Con/fig0 is1Ini2t=") + initialized.get();
        logger.info(removeMarkers, str);
        if (!initialized.get()) {
            return;
        }
        // Only logs when the pause job reports its start and its completion.
        TaskListener taskListener = new TaskListener() {
            @Override
            public final void onComplete() {
                Logger logger2 = Logger.INSTANCE;
                logger2.info(AppHelper.removeMarkers("Off(lin)eWe*bUt+ils"), AppHelper.removeMarkers("sto(pCh)eck*All+Res,our-ces.Con/fig0 on1End"));
            }

            @Override
            public final void onStart() {
                Logger logger2 = Logger.INSTANCE;
                logger2.info(AppHelper.removeMarkers("Off(lin)eWe*bUt+ils"), AppHelper.removeMarkers("sto(pCh)eck*All+Res,our-ces.Con/fig0 on1Sta2rt"));
            }
        };
        ResourceHelper.checkInitialized();
        // launch returns without waiting, so the job can still be running after the flags below
        // are set and the scopes are cancelled.
        BuildersKt.launch(OfflineManager.INSTANCE.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PauseDownloadJob(taskListener, null));
        DownloadManager2 downloadManager2 = DownloadManager2.INSTANCE;
        logger.d(DownloadManager2.TAG, AppHelper.removeMarkers("pau(seD)own*loa+d"));
        DownloadManager2.downloading = false;
        DownloadManager2.paused = true;
        Log.w(AppHelper.removeMarkers("Dow(nlo)adM*ana+ger"), AppHelper.removeMarkers("pau(se )dow*nlo+ad"));
        ConcurrentHashMap<String, CoroutineScope> concurrentHashMap = ObjectRegistry.entries;
        for (final Map.Entry<String, CoroutineScope> entry : concurrentHashMap.entrySet()) {
            // The scope is fetched again by key because the map can change during iteration; a key
            // removed in the meantime yields null, which the check skips.
            CoroutineScope coroutineScope = concurrentHashMap.get(entry.getKey());
            if (coroutineScope != null && CoroutineScopeKt.isActive(coroutineScope)) {
                CoroutineScopeKt.cancel(coroutineScope, null);
            }
        }
        // activeUrls is cleared while holding the DownloadManager2 instance's monitor, which other
        // code touching the set must also hold to avoid racing with this clear.
        synchronized (downloadManager2) {
            DownloadManager2.activeUrls.clear();
        }
        DownloadManager2.handler.removeMessages(1);
    }

    public static void resumeDownloads() {
        Logger logger = Logger.INSTANCE;
        logger.info(AppHelper.removeMarkers("Off(lin)eWe*bUt+ils"), AppHelper.removeMarkers("res(tar)tCh*eck+All,Res-our.ces/Con0fig"));
        ResourceHelper.startSync();
        DownloadControl.startDownload();
    }
}
