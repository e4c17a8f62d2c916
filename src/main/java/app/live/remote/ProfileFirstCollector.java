/*
 * Waits on a flow for its first ApiResponse and produces a Result2 whose value is the body cast to
 * EmptyRequestMessage, along with the response's sequenceId and headers. A call to invoke creates
 * a fresh instance and enters invokeSuspend, which uses label to tell the first entry (begin
 * FlowKt.first) from a resumption (read its result). All Exceptions along that path are collected
 * into one exit that returns what LogUtil.logError gives back.
 */
package app.live.remote;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import app.chat.api.LogUtil;
import app.live.proto.EmptyRequestMessage;
import app.net3.ApiResponse;
import app.result.Result2;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ProfileFirstCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result2<? extends EmptyRequestMessage>>, Object> {
    /**
     * Tracks this instance's step: 0 means collection has not begun, 1 means first was called;
     * invokeSuspend accepts no other value.
     */
    public int label;
    public final Flow<ApiResponse> $flow;

    public ProfileFirstCollector(Flow<ApiResponse> flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ProfileFirstCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Result2<? extends EmptyRequestMessage>> continuation) {
        // invoke never advances the receiver; the copy made by create does the work with label 0.
        return ((ProfileFirstCollector) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspendCoroutineUninterceptedOrReturn = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Exception error;
        // Failures while resuming, collecting or unwrapping end in the error result below.
        failure: {
            if (i != 0) {
                if (i != 1) {
                    // Any label other than 0 or 1 throws here, since no branch knows how to
                    // continue from it.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // The outcome of first arrives in obj; throwOnFailure raises its error so the
                    // catch turns it into the error result.
                    ResultKt.throwOnFailure(obj);
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            } else {
                ResultKt.throwOnFailure(obj);
                try {
                    Flow<ApiResponse> flow2 = this.$flow;
                    // Must come before first: a suspension inside first resumes this method, which
                    // needs label 1 to skip collection.
                    this.label = 1;
                    obj = FlowKt.first(flow2, this);
                    // The marker is returned as is; the actual ApiResponse is delivered on
                    // resumption.
                    if (obj == suspendCoroutineUninterceptedOrReturn) {
                        return suspendCoroutineUninterceptedOrReturn;
                    }
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            }
            try {
                ApiResponse apiResponse = (ApiResponse) obj;
                // A null body passes the cast and is wrapped as is; a body of another type throws
                // and is caught.
                EmptyRequestMessage emptyRequestMessage = (EmptyRequestMessage) apiResponse.body;
                return new app.result.Success(emptyRequestMessage, apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        // The one exit for every caught Exception; the logError value is the coroutine's result.
        return LogUtil.logError("err(or=", new StringBuilder(), error, AppHelper.removeMarkers("zyl(-su)spe*nd"), error);
    }
}
