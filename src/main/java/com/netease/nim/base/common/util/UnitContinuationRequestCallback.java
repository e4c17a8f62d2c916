/*
 * Resumes a Unit coroutine from an SDK request callback. Success resumes normally; a failure code
 * or an exception resumes with an Exception whose text carries that code or the throwable's
 * message.
 */
package com.netease.nim.base.common.util;

import app.text.AppHelper;

import format.LogFormatter;

import com.netease.nimlib.sdk.RequestCallback;

import kotlin.Result;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;

public final class UnitContinuationRequestCallback implements RequestCallback<Void> {

    private final CancellableContinuation<Unit> cont;

    public UnitContinuationRequestCallback(CancellableContinuation<? super Unit> continuation) {
        this.cont = (CancellableContinuation<Unit>) continuation;
    }

    @Override
    public void onException(Throwable throwable) {
        // Each callback resumes only while the continuation is active, so a callback after
        // cancellation or completion does nothing.
        if (this.cont.isActive()) {
            Continuation continuation = this.cont;
            String prefix = AppHelper.resolve("onE(xce)pti*on ");
            String message;
            // A null throwable or a null message both fall back to a resolved placeholder text.
            if (throwable == null || (message = throwable.getMessage()) == null) {
                message = AppHelper.resolve("unk(now)n");
            }
            Exception CompletedExceptionally = new Exception(prefix.concat(message));
            continuation.resumeWith(new Result.Failure(CompletedExceptionally));
        }
    }

    @Override
    public void onFailed(int code) {
        if (this.cont.isActive()) {
            Continuation continuation = this.cont;
            // The failure code is appended to the prefix, so code 408 gives an exception text
            // ending in 408.
            Exception CompletedExceptionally = new Exception(LogFormatter.format("onF(ail)ed ", new StringBuilder(), code));
            continuation.resumeWith(new Result.Failure(CompletedExceptionally));
        }
    }

    @Override
    public void onSuccess(Void param) {
        if (this.cont.isActive()) {
            this.cont.resumeWith(Unit.INSTANCE);
        }
    }
}
