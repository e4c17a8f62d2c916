/*
 * Coroutine body that hands a fixed coin count to CoinBalanceManager.CoinTools.showCoins, which
 * stores the count and posts a CoinsChangedEvent. refreshCoinBalance runs it on the main
 * dispatcher through withContext.
 */
package app.user;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CoinDisplayTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $coins;

    public CoinDisplayTask(final int $coins, final Continuation<? super CoinDisplayTask> continuation2) {
        super(2, (Continuation) continuation2);
        this.$coins = $coins;
    }

    @Override
    public final Continuation<Unit> create(final Object obj, final Continuation<?> continuation2) {
        // create copies only the coin count; the scope argument is dropped.
        return (Continuation<Unit>) (Continuation) new CoinDisplayTask(this.$coins, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(final Object object, final Object o) {
        return ((CoinDisplayTask) (Object) this.create((CoroutineScope) object, (Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // The body never suspends, so one pass finishes it, but a failed resume value is rethrown
        // first.
        ResultKt.throwOnFailure(o);
        CoinBalanceManager.CoinTools.showCoins(this.$coins);
        return Unit.INSTANCE;
    }
}
