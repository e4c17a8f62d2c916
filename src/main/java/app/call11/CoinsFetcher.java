/*
 * Reads the coin balance through a new CoinBalanceManager inside a coroutine. The balance is
 * wrapped in a CoinsChangedEvent and passed straight to the presenter's onCoinsUpdate, without
 * going through the event bus. State 0 starts the suspending fetch and state 1 handles its result.
 */
package app.call11;

import app.call2.CoinsChangedEvent;
import app.text.StringDecoder;
import app.user.CoinBalanceManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Loads the coin balance and hands it to the presenter. */
public final class CoinsFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before fetchCoinBalance, 1 after it has suspended.
     */
    public int label;
    public final CoinsPresenter presenter;

    public CoinsFetcher(CoinsPresenter presenter, Continuation<? super CoinsFetcher> completion) {
        super(2, (Continuation) completion);
        this.presenter = presenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CoinsFetcher(presenter, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CoinsFetcher) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        if (state != 0) {
            if (state != 1) {
                // Any other label means the state machine was resumed out of order.
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            CoinBalanceManager balanceManager = new CoinBalanceManager();
            this.label = 1;
            result = balanceManager.fetchCoinBalance(this);
            if (result == suspended) {
                return suspended;
            }
        }
        // A null balance is skipped, so the presenter keeps its last coin count.
        Number coins = (Integer) result;
        if (coins != null) {
            int value = coins.intValue();
            CoinsChangedEvent event = new CoinsChangedEvent(value);
            // This is a plain method call on the thread that resumes the coroutine, not a delivery
            // through the bus's main-thread mode.
            presenter.onCoinsUpdate(event);
        }
        return Unit.INSTANCE;
    }
}
