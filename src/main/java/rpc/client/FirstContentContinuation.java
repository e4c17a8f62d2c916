/*
 * Coroutine body that awaits the first ApiResponse from a flow, reads its ShowContent body and
 * returns a Success holding a Tag built from the show and content values, with the response's
 * sequenceId and headers. invoke creates a fresh instance and runs invokeSuspend, which uses label
 * to resume after FlowKt.first suspends. Failures from the flow, from a failed resume or from
 * reading the body end in LogUtil.logError, whose result is returned.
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

import app.defaults.Tag;

import app.feature2.ShowContent;

import app.net3.ApiResponse;

import app.result.Success;

import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FirstContentContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    public final Flow flow;

    public FirstContentContinuation(Flow flow, Continuation completion) {
        super(2, completion);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Continuation<Unit> continuation = (Continuation<Unit>) (Continuation) new FirstContentContinuation(this.flow,  completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FirstContentContinuation) (Object) this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object value;
        label21: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Label 0 suspends on the first response of the flow, label 1 resumes with it.
            switch(this.label) {
                case 0:
                    // A failure passed in on first start is thrown here, outside any try, so it is
                    // not routed to the logging path.
                    ResultKt.throwOnFailure($result);

                    try {
                        Flow source = this.flow;
                        this.label = 1;
                        value = FlowKt.first(source, this);
                        // FlowKt.first either completes at once or returns the suspension marker;
                        // in the latter case the call returns it and later resumes into case 1
                        // with the item.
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
                        ResultKt.throwOnFailure($result);
                        value = $result;
                        break;
                    } catch (Exception ex) {
                        value = ex;
                        break label21;
                    }
                default:
                    // Reached only if label holds neither 0 nor 1; this exception escapes without
                    // being logged.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }

            try {
                ApiResponse response = (ApiResponse)value;
                ShowContent body = (ShowContent) response.body;
                // A body that is not a ShowContent fails the cast and ends up in the logging path
                // below.
                Tag data = new Tag(body.getShow(), body.getContent());
                return new Success<Tag>(data, response.sequenceId, response.headers);
            } catch (Exception ex) {
                value = ex;
            }
        }

        Exception e = (Exception) value;
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), e, tag, e);
    }
}
