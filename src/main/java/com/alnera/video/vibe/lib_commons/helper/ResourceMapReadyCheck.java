/*
 * Suspend predicate given to Flow.first by awaitResourceByKey. For each value, invoke calls create
 * to make a new instance holding that value in map, then runs invokeSuspend, which returns whether
 * the value is non-null without suspending. first therefore completes with the first non-null
 * resource map.
 */
package com.alnera.video.vibe.lib_commons.helper;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import java.util.Map;

/**
 * Predicate that is true once the resource map has been loaded.
 */
public final class ResourceMapReadyCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object map;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each check gets its own instance, so concurrent evaluations never share the map field.
        ResourceMapReadyCheck check = new ResourceMapReadyCheck(2, completion);
        check.map = value;
        return (Continuation<Unit>) (Continuation) check;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResourceMapReadyCheck) (Continuation) create((Map) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Map it = (Map) this.map;
        return it != null;
    }

    public ResourceMapReadyCheck() {
        super(0);
        throw null;
    }

    public ResourceMapReadyCheck(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
