/*
 * Coroutine body that runs the host's pending action, if one is set, and then clears it so a later
 * pass cannot run the same action again. It never suspends, so it finishes in one call to
 * invokeSuspend and needs no label.
 */
package app.game3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ClearStartCallbackTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Host whose pending action is read and reset; the code that stored the action shares it.
     */
    public final GameHost $game;

    public ClearStartCallbackTask(GameHost cryptographyHandler, Continuation<? super ClearStartCallbackTask> continuation) {
        super(2, (Continuation) continuation);
        this.$game = cryptographyHandler;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ClearStartCallbackTask(this.$game, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearStartCallbackTask) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons StationType = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Run the pending action once, then drop it
        Function0<Unit> function0 = this.$game.getPendingAction();
        if (function0 != null) {
            function0.invoke();
        }
        // The action is cleared even when none was set, so after a normal run the host holds null.
        this.$game.setPendingAction(null);
        return Unit.INSTANCE;
    }
}
