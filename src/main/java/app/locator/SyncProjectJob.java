/*
 * Differs from LocalSyncJob and RemoteSyncJob only in how it forms the key. It adds no prefix, so
 * the repository sees the id after CommonUtils.stripQuery with nothing added.
 */
package app.locator;

import DOT.DownloadListener;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ui.popup2.CommonUtils;

/**
 * Coroutine body that syncs one project through OfflineManager.configRepository.requestProject. It never
 * suspends, so the first invocation always returns Unit. The key is projectId after
 * CommonUtils.stripQuery, and force, delay and callback are passed through unchanged.
 */
public final class SyncProjectJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String projectId;
    public final boolean force;
    public final long delayMillis;
    public final DownloadListener callback;

    public SyncProjectJob(String projectId, boolean force, long delay, DownloadListener callback, Continuation continuation) {
        super(2, continuation);
        this.projectId = projectId;
        this.force = force;
        this.delayMillis = delay;
        this.callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies all four captured values, so each continuation runs its own body.
        return (Continuation<Unit>) (Continuation) new SyncProjectJob(projectId, force, delayMillis, callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // This instance acts as a template, and invoke runs a copy made by create.
        return ((SyncProjectJob) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed starting result is thrown before the key is computed.
        ResultKt.throwOnFailure(obj);
        String key = CommonUtils.stripQuery(projectId);
        Lazy lazyValue = OfflineManager.contextLazy;
        // delayMillis is only forwarded, and this body itself never waits before returning Unit.
        OfflineManager.configRepository.requestProject(key, force, delayMillis, callback);
        return Unit.INSTANCE;
    }
}
