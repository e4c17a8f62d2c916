/*
 * Sends one request over the socket after an optional delay and suspends until its response
 * callback fires. Label 0 waits timeoutMillis. A SafeContinuation is then wrapped in a
 * ContinuationCallback, registered in the manager's pendingRequests under the request's seq, and
 * the request is offered to the socket. The job resumes in label 2 with whatever ResponseInfo the
 * callback delivers, from dispatchResponse or from a local send failure.
 */
package app.connection;

import com.alnera.video.vibe.lib_commons.websocket.data.RequestParam;
import com.alnera.video.vibe.lib_commons.websocket.data.WsErrorCode;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import app.audio2.ResourceUtils;
import app.text.AppHelper;

public final class RequestSendJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WsRequestManager manager;
    public final RequestParam request;
    public int label;
    public final long timeoutMillis;

    public RequestSendJob(long timeout, WsRequestManager manager, RequestParam request, Continuation<? super RequestSendJob> completion) {
        super(2, (Continuation) completion);
        this.timeoutMillis = timeout;
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) (new RequestSendJob(this.timeoutMillis, this.manager, this.request, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RequestSendJob) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // WsRequestManager passes 0 for a first send and 1000 for a retry, so a retry
                // waits one second before resending.
                this.label = 1;
                if (DelayKt.delay(this.timeoutMillis, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        WsRequestManager manager = this.manager;
        RequestParam request = this.request;
        this.label = 2;
        // intercepted makes the resume run on the job's dispatcher rather than on the thread that
        // delivers the response.
        SafeContinuation suspend = new SafeContinuation(IntrinsicsKt.intercepted(this));
        ContinuationCallback callback = new ContinuationCallback(suspend);

        // A retry reuses the record from the first send and only swaps in the new callback; if
        // dispatchResponse has already removed that record, nothing is sent and nothing in this
        // job resumes it.
        if (request.getRetryCount() > 0) {
            RequestData record = manager.pendingRequests.get(request.getSeq());
            if (record != null) {
                record.setListener(callback);
                if (!manager.socket.trySend(request)) {
                    // A rejected trySend resumes the callback at once with ClientReject, which
                    // sendRequest treats as retryable.
                    callback.onFail(WsErrorCode.ClientReject.getCode(), ResourceUtils.getString3(com.alnera.video.vibe.R.string.ffi));
                }
            }
        } else {
            // A first send stores a new record, replacing any existing one with the same seq.
            manager.pendingRequests.put(request.getSeq(), new RequestData(request, callback));
            if (!manager.socket.trySend(request)) {
                callback.onFail(WsErrorCode.ClientReject.getCode(), ResourceUtils.getString3(com.alnera.video.vibe.R.string.ffi));
            }
        }

        // getOrThrow returns the value directly if the callback has already resumed, otherwise the
        // suspension marker.
        result = suspend.getOrThrow();
        if (result == suspended) {
            return suspended;
        }

        return result;
    }
}
