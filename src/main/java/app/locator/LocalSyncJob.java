/*
 * Coroutine body that asks OfflineManager.configRepository.requestProject for one project and
 * finishes without suspending. The key is projectId behind a prefix from AppHelper.removeMarkers,
 * whose literal differs from the one RemoteSyncJob uses. Force, delay and callback pass through
 * unchanged.
 */
package app.locator;

import DOT.DownloadListener;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.text.AppHelper;

public final class LocalSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String projectId;
    public final boolean force;
    public final long delayMillis;
    public final DownloadListener callback;

    public LocalSyncJob(String projectId, boolean force, long delay, DownloadListener callback, Continuation continuation) {
        super(2, continuation);
        this.projectId = projectId;
        this.force = force;
        this.delayMillis = delay;
        this.callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each new continuation gets its own instance carrying the same four captured values.
        return (Continuation<Unit>) (Continuation) new LocalSyncJob(projectId, force, delayMillis, callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument is ignored, and the body always starts from Unit.
        return ((LocalSyncJob) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // This is plain concatenation, so a null projectId ends up as the text null in the key.
        String key = AppHelper.removeMarkers("n_") + projectId;
        OfflineManager.configRepository.requestProject(key, force, delayMillis, callback);
        return Unit.INSTANCE;
    }
}
