/*
 * Sends a request over the persistent connection for RouteCoroutine and completes the continuation
 * that RouteCoroutine waits on. It encodes the request controller with the request's encode type,
 * opens a session through the executor's lazily obtained Reporter, and passes the returned control
 * to NotifyListener. On failure it removes the pending call and resumes the waiting continuation
 * with an error response. On success it returns without resuming, leaving completion to the
 * ResponseCallback registered in RpcRegistry. The response reaches RouteCoroutine only through the
 * shared continuation; this lambda itself finishes with Unit.
 */
package app.request;

import app.rpc.EncodeType;
import app.rpc.PublicParams;
import app.rpc.Request2;
import app.rpc.Request3;
import app.rpc.Response2;
import com.alnera.lib.scommon.CompressType;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import app.callback2.RpcRegistry;
import app.event.NotifyListener;
import app.locator.ResourceHelper;
import app.response2.PersistentRequestResult;
import app.service.Reporter;
import app.text.AppHelper;

import com.alnera.lib.scommon.Result;
import com.alnera.lib.scommon.RspNotifyControl;

/** Send the request over the persistent connection and await the response. */
public final class SendCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before createSession and 1 after it resumes; any other value is rejected.
     */
    public int label;
    public final RequestExecutor client;
    public final String url;
    public final Request2 request;
    public final long requestId;
    public final CancellableContinuationImpl<Response2> continuation;

    public SendCoroutine(RequestExecutor client, String url, Request2 req, long requestId, CancellableContinuationImpl<? super Response2> continuation, Continuation<? super SendCoroutine> completion) {
        super(2, (Continuation) completion);
        this.client = client;
        this.url = url;
        this.request = req;
        this.requestId = requestId;
        this.continuation = (CancellableContinuationImpl<Response2>) continuation;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SendCoroutine(this.client, this.url, this.request, this.requestId, this.continuation, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SendCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The label check runs before the try, so an invalid label throws instead of turning into
        // an error response.
        if (this.label == 0) {
            ResultKt.throwOnFailure(result);
        } else if (this.label != 1) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            switch (this.label) {
                case 0:
                    // getValue on the lazy holder yields the Reporter, creating it on first use.
                    Reporter reporter = (Reporter) this.client.lazyService.getValue();
                    String requestUrl = this.url;
                    String liveUrl = this.request.getPublicParams();
                    EncodeType options = this.request.getOptions();
                    PublicParams publicParams = this.request.getParams();
                    byte[] params = publicParams.getEncoder().invoke(publicParams, options);
                    Request3 controller = this.request.getController();
                    byte[] controllerBytes = controller.getEncoder().invoke(controller, options);
                    byte[] body = this.request.getBody();
                    // Set before the call so a suspended createSession resumes into case 1.
                    this.label = 1;
                    Object sessionResult = reporter.createSession(requestUrl, options, controllerBytes, body, this);
                    if (sessionResult == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                    result = sessionResult;
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    break;
            }

            PersistentRequestResult requestResult = (PersistentRequestResult) result;
            // Runs before the success check, so the listener also gets the control of failed
            // sessions.
            NotifyListener notifier = (NotifyListener) ResourceHelper.requireService(NotifyListener.class);
            notifier.onNotify(requestResult.getControl());
            if (!requestResult.isSuccess()) {
                // On failure the pending entry is removed first, so the registered callback no
                // longer answers for this task id.
                RpcRegistry.INSTANCE.getPendingCalls().remove(Long.valueOf(this.requestId));
                int netCode = requestResult.getNetCode();
                // A nonzero netCode other than 100010 resumes with that netCode. Neither checks
                // isActive.
                if (netCode != 0) {
                    if (netCode == 100010) {
                        // 100010 gets a fixed message, while other codes below carry no message.
                        Response2 persistentFailedResponse = new Response2(100010, AppHelper.removeMarkers("per(sis)ten*t c+onn,ect-ion. no/t o0k!"), -1L, null, null, null, null, CompressType.COMPRESS_TYPE_NONE, 0L, this.request.getController().getSeqId());
                        this.continuation.resumeWith(persistentFailedResponse);
                    } else {
                        Response2 netFailedResponse = new Response2(netCode, null, -1L, null, null, null, null, CompressType.COMPRESS_TYPE_NONE, 0L, this.request.getController().getSeqId());
                        this.continuation.resumeWith(netFailedResponse);
                    }
                } else {
                    // With netCode 0, a response is built only when a control is present and the
                    // continuation is still active. It has status 200 and the control's result
                    // code, or -1 when that result is absent. Example: a result with code 5 yields
                    // Response2(200, null, 5, message, ...). Without a control, nothing resumes
                    // the continuation here.
                    RspNotifyControl notify = requestResult.getControl();
                    if (notify != null && this.continuation.isActive()) {
                        Result result2 = notify.getResult();
                        long code = result2 != null ? result2.getCode() : -1L;
                        Result result3 = notify.getResult();
                        Response2 messageResponse = new Response2(200, null, code, result3 != null ? result3.getMessage() : null, null, null, null, CompressType.COMPRESS_TYPE_NONE, 0L, this.request.getController().getSeqId());
                        this.continuation.resumeWith(messageResponse);
                    }
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable exception) {
            // Resumes only while still active, so a continuation already cancelled, for example by
            // its cancel handler, is not resumed a second time.
            if (this.continuation.isActive()) {
                RpcRegistry.INSTANCE.getPendingCalls().remove(Long.valueOf(this.requestId));
                // Any throwable becomes code 100000 with the exception's message and the request's
                // seqId.
                Response2 errorResponse = new Response2(100000, exception.getMessage(), -1L, null, null, null, null, CompressType.COMPRESS_TYPE_NONE, 0L, this.request.getController().getSeqId());
                this.continuation.resumeWith(errorResponse);
            }
            return Unit.INSTANCE;
        }
    }
}
