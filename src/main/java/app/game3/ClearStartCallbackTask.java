package app.game3;

/**
 * Runs the host's pendingAction, if any, and clears it, so a later run of this task does nothing.
 */
public final class ClearStartCallbackTask extends CoroutinesInternal.SuspendLambda implements Functions.Function2 {
    public final GameHost $game;

    public ClearStartCallbackTask(GameHost cryptographyHandler, Coroutines.Continuation<? super ClearStartCallbackTask> continuation) {
        super(2, (Coroutines.Continuation) continuation);
        this.$game = cryptographyHandler;
    }

    @Override
    public final Coroutines.Continuation<Kotlin.Unit> create(Object obj, Coroutines.Continuation<?> continuation) {
        return (Coroutines.Continuation<Kotlin.Unit>) (Coroutines.Continuation) new ClearStartCallbackTask(this.$game, (Coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearStartCallbackTask) (Object) create(scope, (Coroutines.Continuation) continuation)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineIntrinsics.CoroutineSingletons StationType = CoroutineIntrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        Kotlin.ResultKt.throwOnFailure(obj);
        // Run the pending action once, then drop it
        Functions.Function0<Kotlin.Unit> function0 = this.$game.pendingAction;
        if (function0 != null) {
            function0.invoke();
        }
        // Cleared even when it was already null. If invoke throws, this line is not reached and
        // the action stays set.
        this.$game.pendingAction = null;
        return Kotlin.Unit.INSTANCE;
    }
}
