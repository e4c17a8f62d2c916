/*
 * Coroutine body that, when run, makes one EventTracker.logIntimacyGiftSend call with two strings
 * produced by AppHelper.removeMarkers. It then completes with Unit and never suspends.
 */
package app.relationship;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import app.analytics3.EventTracker;

import app.text.StringDecoder.AppHelper;

public final class ShowPopupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public ShowPopupCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each create gives a fresh instance; the value argument is not kept.
        return (Continuation<Unit>) (Continuation) new ShowPopupCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowPopupCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only when started with a failed result; invoke always passes Unit.
        ResultKt.throwOnFailure(result);
        EventTracker.logIntimacyGiftSend(AppHelper.removeMarkers("sho(w"), AppHelper.removeMarkers(""));
        return Unit.INSTANCE;
    }
}
