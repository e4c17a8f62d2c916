/*
 * Runs AppResourceUtils.refreshAppResources as a suspend lambda with one suspend point. invoke
 * builds a fresh instance through create and starts it. invokeSuspend then either finishes at once
 * or suspends and is resumed once with label 1.
 */
package app.home;

import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Coroutine that refreshes the AppResourceUtils resources.
public final class AppResourceRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the refresh call, 1 after it has been resumed; any other value is
     * rejected with IllegalStateException.
     */
    public int label;

    @Override
    public final Continuation<Unit> create(Object instance, Continuation<?> completion) {
        // The scope argument is not stored; each call gets a new instance with arity 2 bound to
        // the given completion.
        return (Continuation) new AppResourceRefresher(2, completion);
    }

    @Override
    public final Object invoke(Object instance, Object completion) {
        return ((AppResourceRefresher) (Object) create((CoroutineScope) instance, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons StateTag = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                AppResourceUtils resourceUtils = AppResourceUtils.INSTANCE;
                this.label = 1;
                // Label is set to 1 before the call so a suspended refresh resumes in case 1,
                // which only rethrows a failed result.
                if (resourceUtils.refreshAppResources(this) == StateTag) {
                    return StateTag;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }

    // Not meant to be called; always throws.
    public AppResourceRefresher() {
        super(0);
        throw null;
    }

    public AppResourceRefresher(int arity, Continuation completion) {
        super(arity, completion);
    }
}
