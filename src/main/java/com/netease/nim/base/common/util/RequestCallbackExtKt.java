/*
 * Bridges an SDK InvocationFuture into a suspended coroutine by installing a callback that resumes
 * the given continuation on success, failure or exception.
 */
package com.netease.nim.base.common.util;

import com.netease.nimlib.sdk.InvocationFuture;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;

public final class RequestCallbackExtKt {

    public static final void awaitUnit(InvocationFuture<Void> $this$awaitUnit, CancellableContinuation<? super Unit> continuation) {
        $this$awaitUnit.setCallback(new UnitContinuationRequestCallback(continuation));
    }
}
