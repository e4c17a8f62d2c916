/*
 * Coroutine body that awaits the first ApiResponse from a flow and returns its EmptyMessage body
 * wrapped in a Success with the response's sequenceId and headers. A template instance made with
 * the flow is turned by create into a working copy, and invokeSuspend advances through label
 * across the suspension inside FlowKt.first. Errors from awaiting or from the body cast are caught
 * and handed to LogUtil.logError, whose result is returned in place of a Success.
 */
package rpc.client;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import app.chat.api.LogUtil;

import app.feature2.EmptyMessage;

import app.net3.ApiResponse;

import app.result.Success;

import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FirstHandleContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    public final Flow flow;

    public FirstHandleContinuation(Flow flow, Continuation completion) {
        super(2, completion);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Continuation<Unit> continuation = (Continuation<Unit>) (Continuation) new FirstHandleContinuation(this.flow,  completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FirstHandleContinuation) (Object) this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object value;
        label21: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Label 0 suspends on the first response of the flow, label 1 resumes with it.
            switch(this.label) {
                case 0:
                    ResultKt.throwOnFailure($result);

                    try {
                        Flow source = this.flow;
                        this.label = 1;
                        // FlowKt.first stops collecting after the first item; an empty flow makes
                        // it throw NoSuchElementException, which the catch below sends to logging.
                        value = FlowKt.first(source, this);
                        if (value == suspended) {
                            return suspended;
                        }
                        break;
                    } catch (Exception ex) {
                        value = ex;
                        break label21;
                    }
                case 1:
                    try {
                        // On resume the result may carry a failure from the flow; throwOnFailure
                        // rethrows it so the catch routes it to logging.
                        ResultKt.throwOnFailure($result);
                        value = $result;
                        break;
                    } catch (Exception ex) {
                        value = ex;
                        break label21;
                    }
                default:
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }

            try {
                ApiResponse response = (ApiResponse)value;
                // The body is passed through as is; a mismatched body type raises
                // ClassCastException, caught below.
                return new Success<EmptyMessage>((EmptyMessage) response.body, response.sequenceId, response.headers);
            } catch (Exception ex) {
                value = ex;
            }
        }

        Exception e = (Exception) value;
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        // The failure path ends here: the exception and a tag go to LogUtil.logError and its
        // return value becomes the coroutine's result.
        return LogUtil.logError("err(or=", new StringBuilder(), e, tag, e);
    }
}
