/*
 * Coroutine body that resets one gift tab. It writes null into GiftRepository's tab cache under a
 * key, then calls loadGifts with a key built the same way and suspends if that call suspends. On
 * resumption it only rethrows a failure and returns Unit.
 */
package chat;

import kotlin.Unit;
import app.session2.GiftRepository;
import app.text.AppHelper;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImCacheClearRoutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the first run, 1 once loadGifts has been called; any other value raises
     * IllegalStateException.
     */
    public int stage;

    public ImCacheClearRoutine() {
        super(0);
        throw null;
    }

    public ImCacheClearRoutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a new instance with arity 2, matching the scope and continuation of
        // invoke; the scope itself is not kept.
        return new ImCacheClearRoutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImCacheClearRoutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        GiftRepository giftRepository;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.stage;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            giftRepository = GiftRepository.INSTANCE;
            String removeMarkers = AppHelper.removeMarkers("im");
            giftRepository.getClass();
            // The cached entry for the key is overwritten with null before the reload begins.
            GiftRepository.INSTANCE.getTabCache().put(removeMarkers, null);
            String removeMarkers2 = AppHelper.removeMarkers("im");
            this.stage = 1;
            // Stage is set to 1 before the call, so a resumption lands in the stage 1 branch,
            // where a failure is rethrown. needUpdate and clearLocalData take their defaults.
            if (giftRepository.loadGifts(false, removeMarkers2, true, AppHelper.removeMarkers(""), null, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i != 1) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            ResultKt.throwOnFailure(obj);
        }
        return Unit.INSTANCE;
    }
}
