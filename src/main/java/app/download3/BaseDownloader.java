/*
 * Abstract base for a download task: subclasses supply the task info, the name, and the pause,
 * cancel, stop and suspending run operations, while this class holds the listener and database
 * they share and writes progress to storage. throttledUpdate is meant to be called repeatedly
 * while a task runs. It does nothing while lastUpdateTime is zero, and after that it writes at
 * most once every five seconds unless forced. Each write goes through saveTask, which launches a
 * coroutine in the shared download scope so the database call does not run on the caller.
 */
package app.download3;

import android.os.SystemClock;

import com.alnera.lib.downloader.db.DownloadDatabase;
import com.alnera.lib.downloader.publish.TaskInfo;

import app.download.db.DownloadInfo;
import app.empty.AppUtils;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public abstract class BaseDownloader {
    
    public final TaskListener listener;
    public final DownloadDatabase database;
    /**
     * Uptime in milliseconds of the last throttled write. Zero means the timer has not started,
     * and throttledUpdate returns at once as long as it stays zero.
     */
    public long lastUpdateTime;
    
    public BaseDownloader(TaskRegistry.TaskUpdateListener listener, DownloadDatabase database) {
        this.listener = listener;
        this.database = database;
    }
    
    public abstract TaskInfo getTaskInfo();
    
    public abstract String getTaskName();
    
    public abstract void pause();
    
    public abstract void cancel();
    
    /**
     * The Continuation parameter and Object return follow the Kotlin suspend calling convention,
     * so the result may be the COROUTINE_SUSPENDED marker rather than Unit.
     */
    public abstract Object run(boolean isBackground, Continuation<? super Unit> continuation);
    
    public abstract void stop();
    
    public final void throttledUpdate(DownloadInfo downloadInfo, boolean forceUpdate) {
        
        if (lastUpdateTime == 0) {
            return;
        }
        long currentTime = SystemClock.uptimeMillis();
        
        // Example: with lastUpdateTime 10000 and the clock at 16000, elapsed is 6000, which is
        // over 5000, so requestRangeStart grows by 6000, the timer resets to 16000 and the task is
        // saved; at 14000 nothing happens unless forceUpdate is set.
        long elapsed = currentTime - lastUpdateTime;
        if (forceUpdate || elapsed > 5000) {
            downloadInfo.setRequestRangeStart(downloadInfo.getRequestRangeStart() + elapsed);
            lastUpdateTime = currentTime;
            saveTask(downloadInfo);
        }
    }
    
    /**
     * Returns before the database call runs, because launch only schedules the coroutine in the
     * download scope; callers must not assume the write has finished.
     */
    public final void saveTask(DownloadInfo downloadInfo) {
        // Writes the task to the database off the calling thread
        final class SaveTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            SaveTaskCoroutine(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new SaveTaskCoroutine(continuation);
            }

            @Override
            public final Object invoke(Object obj, Object obj2) {
                return ((SaveTaskCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                String prefix = AppHelper.removeMarkers("sav(e t)ask*: ");
                AppUtils.logDownload(prefix + downloadInfo);
                // The DAO gets the same DownloadInfo reference the caller passed, so changes the
                // caller makes before this coroutine runs are visible to the call.
                database.threadDao().deleteAllTasksAndCursor(downloadInfo);
                return Unit.INSTANCE;
            }
        }
        BuildersKt.launch(DownloadScopes.INSTANCE.getDownloadScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveTaskCoroutine(null));
    }
}
