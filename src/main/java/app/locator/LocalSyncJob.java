package app.locator;

import DOT.DownloadListener;
import app.kotlin.base.ResultKt;
import app.kotlin.base.Unit;
import app.kotlin.coroutines.Continuation2;
import app.kotlin.coroutines2.SuspendLambda;
import app.kotlin.functions.Function2;
import app.kotlin.intrinsics.CoroutineSingletons;
import app.text.AppHelper;

/**
 * Same shape as RemoteSyncJob; only the constant used to prefix the sync key differs. It never
 * suspends, and force, delay and callback reach configRepository.sync unchanged.
 */
public final class LocalSyncJob extends SuspendLambda implements Function2 {

    public final String projectId;
    public final boolean force;
    public final long delayMillis;
    public final DownloadListener callback;

    public LocalSyncJob(String projectId, boolean force, long delay, DownloadListener callback, Continuation2 continuation) {
        super(2, continuation);
        this.projectId = projectId;
        this.force = force;
        this.delayMillis = delay;
        this.callback = callback;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit>) (Continuation2) new LocalSyncJob(projectId, force, delayMillis, callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LocalSyncJob) (Object) create(obj, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.checkResult(obj);
        // The key is a constant prefix plus projectId. A null projectId becomes the literal text
        // "null" in the key rather than throwing.
        String key = AppHelper.removeMarkers("n_") + projectId;
        OfflineManager.configRepository.sync(key, force, delayMillis, callback);
        return Unit.INSTANCE;
    }
}
