/*
 * Coroutine body launched by MessageSenderSourceReporter.reportMessageShow for one message. It
 * runs in a single step: it sends the show event through reportMessage, sets the message's
 * shown-local flag and logs whether the flag was set. label tracks the state machine, which has
 * only state 0.
 */
package com.netease.nim.base.common.util;

import app.audio2.Logger;

import app.text.AppHelper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import util.LoopCounter;

final class MessageShowReportJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * State index; it stays 0 because the body never suspends.
     */
    int label;
    final IMMessage message;

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Each invocation builds a fresh copy through create and runs it with Unit as the start
        // value.
        return ((MessageShowReportJob) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
    public MessageShowReportJob(IMMessage message, Continuation<? super MessageShowReportJob> continuation) {
        super(2, (Continuation) continuation);
        this.message = message;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Copies only the message into the new instance; label starts at 0 again.
        return (Continuation<Unit>) (Continuation) new MessageShowReportJob(this.message, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any label other than 0 means the coroutine was resumed in an invalid way, so it fails
        // fast.
        if (this.label != 0) {
            throw new IllegalStateException(AppHelper.resolve("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            // Rethrows if the start value carries a failure.
            ResultKt.throwOnFailure(result);
            MessageSenderSourceReporter.INSTANCE.reportMessage(this.message, AppHelper.resolve("cha(t_r)ece*ive+_me,ssa-ge_.sho/w"));
            // Setting the flag makes later reportMessageShow calls for this message return early.
            boolean success = MessageShowExtKt.setShowLocal(this.message);
            Logger level = Logger.DEFAULT;
            String tag = AppHelper.resolve("Mes(sag)eSh*owR+epo,rte-r");
            LoopCounter.appendAndLog("set(Sho)wLo*cal+ ", new StringBuilder(), success, level, tag);
            return Unit.INSTANCE;
        }
    }
}
