/*
 * Runs a list of RequestHandler interceptors in turn, written by hand as a suspend function.
 * produce calls the interceptor at index and hands it a new chain positioned at index + 1, so an
 * interceptor forwards by calling produce on the chain it received. ProduceContinuation keeps the
 * chain and request across a suspension and re-enters produce when resumed. An exception from an
 * interceptor, whether thrown at once or delivered on resume, is logged and returned as a
 * Response2 with code 100000 instead of propagating.
 */
package app.request;

import app.rpc.Request2;
import app.rpc.RequestHandler;
import app.rpc.Response2;
import com.alnera.lib.scommon.CompressType;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import app.filter.AppLogger;
import app.text.AppHelper;

import java.util.List;

/** Runs the interceptor at the current index and hands it the rest of the chain. */
public final class InterceptorChain implements RequestHandler.Producer {
    public final long requestId;
    public final List<RequestHandler> interceptors;
    public final int index;
    public final Request2 request;

    public InterceptorChain(long requestId, List<? extends RequestHandler> interceptors, int index, Request2 request) {
        this.requestId = requestId;
        this.interceptors = (List<RequestHandler>) interceptors;
        this.index = index;
        this.request = request;
    }

    @Override
    public final long id() {
        return this.requestId;
    }

    @Override
    public final Object produce(Request2 request, Continuation<? super Response2> completion) {
        // Local continuation type. The instanceof test below can therefore only match
        // continuations created by this method.
        final class ProduceContinuation extends ContinuationImpl {
            public Object result;
            public int label;
            public InterceptorChain chain;
            public Request2 request;

            public ProduceContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Sets the sign bit so the next produce call reuses this object rather than
                // wrapping it again.
                this.label |= Integer.MIN_VALUE;
                return InterceptorChain.this.produce(null, this);
            }
        }
        ProduceContinuation continuation;
        // The completion is reused only when it is this method's own continuation with the sign
        // bit set, that is, a resume. Otherwise the caller's continuation is wrapped in a new one.
        // Clearing the bit restores the saved label: 1 | MIN_VALUE becomes 1.
        if ((Object) completion instanceof ProduceContinuation
                && (((ProduceContinuation) (Object) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (ProduceContinuation) (Object) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new ProduceContinuation(completion);
        }
        Object result = continuation.result;
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Request2 failedRequest;
        InterceptorChain failedChain;
        Exception e;
        switch (continuation.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Running past the end is an error, so the last interceptor must produce a
                // response without forwarding. With three interceptors, index 3 throws. This check
                // sits outside the try, so the exception propagates rather than becoming a
                // response.
                if (!(this.index < this.interceptors.size())) {
                    String str = AppHelper.removeMarkers("Che(ck )fai*led+.");
                    throw new IllegalStateException(str.toString());
                }
                // Chains are never modified. A fresh chain carries the request passed to this
                // call, so an interceptor can replace the request before forwarding.
                InterceptorChain next = new InterceptorChain(this.requestId, this.interceptors, this.index + 1, request);
                failedRequest = request;
                failedChain = this;
                try {
                    RequestHandler interceptor = (RequestHandler) this.interceptors.get(this.index);
                    // Saved before the call so that case 1 can log the right task id and read the
                    // right seqId if the resumed result is a failure.
                    continuation.chain = this;
                    continuation.request = request;
                    continuation.label = 1;
                    Object invoke = interceptor.handle(next, continuation);
                    // When the interceptor suspends, the marker is returned upward; the later
                    // resume arrives through invokeSuspend with label 1.
                    if (invoke == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                    return (Response2) invoke;
                } catch (Exception exception) {
                    e = exception;
                }
                break;
            case 1:
                failedRequest = continuation.request;
                failedChain = continuation.chain;
                try {
                    // Rethrows a failure delivered on resume, so it is logged and converted just
                    // like an exception thrown at once.
                    ResultKt.throwOnFailure(result);
                    return (Response2) result;
                } catch (Exception exception) {
                    e = exception;
                }
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        AppLogger.logErrorWithCause(AppHelper.removeMarkers("Int(erc)ept*orC+hai,n"), AppHelper.removeMarkers("tas(k i)d:{") + failedChain.requestId + AppHelper.removeMarkers("} h(and)le *err+or:") + e.getMessage(), e);
        // The error response keeps the failed request's seqId so the caller can match it; the
        // third argument is fixed at -1.
        return new Response2(100000, e.getMessage(), -1L, null, null, null, null, CompressType.COMPRESS_TYPE_NONE, 0L, failedRequest.getController().getSeqId());
    }
}
