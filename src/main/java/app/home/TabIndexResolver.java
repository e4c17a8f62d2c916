/*
 * Picks the index of the smallest of three long values, falls back to a given index when all three
 * are Long.MAX_VALUE, and logs the choice. invoke copies its four numeric arguments into a new
 * instance and runs invokeSuspend at once, which never suspends and returns an Integer. Ties go to
 * the earliest argument: position before duration before buffered.
 */
package app.home;

import app.audio2.Logger;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class TabIndexResolver extends SuspendLambda implements kotlin.jvm.functions.Function5<Object, Object, Object, Object, Object, Object> {
    public long firstValue;
    public long secondValue;
    public long thirdValue;
    public int index;

    public TabIndexResolver(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object position, Object duration,
                           Object buffered, Object fallback,
                           Object completion) {
        TabIndexResolver resolver = new TabIndexResolver(5,
                (Continuation) completion);
        // The Number arguments are narrowed: the first three to long and the fallback to int.
        resolver.firstValue = ((Number) position).longValue();
        resolver.secondValue = ((Number) duration).longValue();
        resolver.thirdValue = ((Number) buffered).longValue();
        resolver.index = ((Number) fallback).intValue();
        return resolver.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended =
                CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        long position = this.firstValue;
        long duration = this.secondValue;
        long buffered = this.thirdValue;
        long fallback = this.index;

        // Example: position MAX, duration 40 and buffered 90 give 40 and index 1. If all three are
        // MAX, the fallback index is kept.
        long minActive = Math.min(position, Math.min(duration, buffered));
        int resolvedIndex = (int) fallback;
        if (minActive != Long.MAX_VALUE) {
            // Checks run in argument order, so equal values such as duration 40 and buffered 40
            // resolve to 1.
            if (minActive == position) resolvedIndex = 0;
            else if (minActive == duration) resolvedIndex = 1;
            else if (minActive == buffered) resolvedIndex = 2;
        }

        Logger.INSTANCE.d(
                AppHelper.removeMarkers("Cha(tLi)stV*iew+Mod,el"),
                AppHelper.removeMarkers("tar(get)Tab*Ind+ex ") + resolvedIndex);
        return Integer.valueOf(resolvedIndex);
    }
}
