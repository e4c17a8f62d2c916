/*
 * Runs as a coroutine body that, when the view model has an account, gets that account's loader
 * from CacheManager and awaits its startWatching call. State 0 makes the call and sets state 1
 * beforehand. A suspended call then resumes into the branch that only rethrows a failure and
 * returns Unit. A null account ends the coroutine without touching the cache.
 */
package app.chat4;

import kotlinx.coroutines.CoroutineScope;

import app.cache5.CacheManager;
import app.text.StringDecoder;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SessionPrefetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before startWatching and 1 after it has suspended; other values throw.
     */
    public int state;
    public final ChatScreenViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i6 = this.state;
        if (i6 != 0) {
            if (i6 != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
            return Unit.INSTANCE;
        }
        ResultKt.throwOnFailure(result);
        String account = viewModel.getAccount();
        if (account != null) {
            CacheManager cacheManager = CacheManager.instance;
            this.state = 1;
            // If startWatching suspends, COROUTINE_SUSPENDED is passed up and completion arrives
            // through state 1; otherwise its result is discarded and Unit is returned.
            if (CacheManager.getLoader(account).startWatching(this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    public SessionPrefetcher(ChatScreenViewModel conversationViewModel, Continuation<? super SessionPrefetcher> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = conversationViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SessionPrefetcher(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SessionPrefetcher) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
