/*
 * Coroutine body that looks up the loader for one key through CacheManager and waits until that
 * loader's loadUserInfo finishes, passing the refresh flag on. It follows the suspend-lambda state
 * machine. create builds a fresh instance for each launch, so every run starts at label 0. Label 0
 * does the lookup and the call, and label 1 is where execution resumes after a suspension.
 */
package app.cache5;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CacheLoadJob
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    public int label;
    public final String key;
    public final boolean refresh;

    public CacheLoadJob(String key, boolean refresh, Continuation<? super CacheLoadJob> continuationVar) {
        // Arity 2 matches the Function2 shape: a scope argument plus the continuation.
        super(2, (Continuation) continuationVar);
        this.key = key;
        this.refresh = refresh;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CacheLoadJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuationVar) {
        return (Continuation<Unit>) (Continuation) new CacheLoadJob(this.key, this.refresh, (Continuation) continuationVar);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                // Any label other than 0 or 1 means the state machine was resumed in a state it
                // never set.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // On resume, obj carries loadUserInfo's result, and a failure is rethrown here so it
            // ends the coroutine.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            UserStatusRepository userStatusRepository = CacheManager.getLoader(this.key);
            // Set before the call so that, if loadUserInfo suspends, the resumed invokeSuspend
            // takes the label-1 branch instead of starting the load again.
            this.label = 1;
            if (userStatusRepository.loadUserInfo(this.refresh, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
