/*
 * Coroutine body that forwards one project request to
 * OfflineManager.configRepository.requestProject and returns Unit on its first run. It builds the
 * key from the same prefix literal plus projectId as ProjectLookupJob. LocalSyncJob differs only
 * in its prefix literal.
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

public final class RemoteSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String projectId;
    public final boolean force;
    public final long delayMillis;
    public final DownloadListener callback;

    public RemoteSyncJob(String projectId, boolean force, long delay, DownloadListener callback, Continuation continuation) {
        super(2, continuation);
        this.projectId = projectId;
        this.force = force;
        this.delayMillis = delay;
        this.callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create copies the id, force, delay and callback, so the body can be restarted on a fresh
        // continuation.
        return (Continuation<Unit>) (Continuation) new RemoteSyncJob(projectId, force, delayMillis, callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // This runs create and then invokeSuspend directly, so the first argument never reaches
        // the body.
        return ((RemoteSyncJob) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was started with a failed result, before any request is made.
        ResultKt.throwOnFailure(obj);
        String key = AppHelper.removeMarkers("w_") + projectId;
        OfflineManager.configRepository.requestProject(key, force, delayMillis, callback);
        return Unit.INSTANCE;
    }
}
