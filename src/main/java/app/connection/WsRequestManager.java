/*
 * Sends requests over the socket and matches replies to them by sequence number, retrying failed
 * sends. sendRequest makes one attempt with no delay and up to three retries, each delayed 1000
 * ms. Every attempt goes through awaitResponse, which runs a RequestSendJob under a 5000 ms
 * timeout. pendingRequests links the two directions: RequestSendJob stores a callback under the
 * request's seq, and dispatchResponse removes it and resumes the waiting sender.
 */
package app.connection;

import com.alnera.video.vibe.lib_commons.websocket.data.RequestParam;
import com.alnera.video.vibe.lib_commons.websocket.data.ResponseInfo;
import com.alnera.video.vibe.lib_commons.websocket.data.WsErrorCode;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.TimeoutKt;

import app.text.AppHelper;
import app.ui.AppUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class WsRequestManager {
    public final RequestableClient socket;
    /**
     * Keyed by request seq; concurrent because sends and incoming responses reach it from
     * different coroutines.
     */
    public final ConcurrentHashMap<String, RequestData> pendingRequests = new ConcurrentHashMap<>();

    public WsRequestManager(WebSocketClient client) {
        this.socket = client;
    }

    public final Object sendRequest(RequestParam request, Continuation<? super ResponseInfo> completion) {
        // 挂起状态机：保存重试过程中的 manager 和 request
        final class RetryContinuation extends ContinuationImpl {
            public Object result;
            public int label;
            public WsRequestManager manager;
            public RequestParam request;

            public RetryContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object value) {
                this.result = value;
                // Marks a resume so the next sendRequest call reuses this state; the null request
                // argument is then replaced by the saved one in case 1 or 2.
                this.label |= Integer.MIN_VALUE;
                return WsRequestManager.this.sendRequest(null, this);
            }
        }

        Object continuation;
        label30:
        {
            // A state with the sign bit set is a resume and is reused with the bit cleared;
            // otherwise a new state wraps the caller's continuation.
            if (completion instanceof RetryContinuation) {
                continuation = (RetryContinuation) completion;
                if ((((RetryContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    ((RetryContinuation) continuation).label += Integer.MIN_VALUE;
                    break label30;
                }
            }

            continuation = new RetryContinuation(completion);
        }

        Object value = ((RetryContinuation) continuation).result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        WsRequestManager manager;
        ResponseInfo response;
        switch (((RetryContinuation) continuation).label) {
            case 0:
                ResultKt.throwOnFailure(value);
                AppUtils.logDebug(AppHelper.removeMarkers("sen(d r)equ*est+ ") + request.getSeq());
                ((RetryContinuation) continuation).manager = this;
                ((RetryContinuation) continuation).request = request;
                ((RetryContinuation) continuation).label = 1;
                // The first attempt sends with no delay; label 1 resumes here with its response.
                value = this.awaitResponse(request, 0L, (Continuation<? super ResponseInfo>) continuation);
                if (value == suspended) {
                    return suspended;
                }

                manager = this;
                response = (ResponseInfo) value;
                break;
            case 1:
                request = ((RetryContinuation) continuation).request;
                manager = ((RetryContinuation) continuation).manager;
                ResultKt.throwOnFailure(value);
                response = (ResponseInfo) value;
                break;
            case 2:
                request = ((RetryContinuation) continuation).request;
                manager = ((RetryContinuation) continuation).manager;
                ResultKt.throwOnFailure(value);
                response = (ResponseInfo) value;
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // Retries while there is no response or the send was rejected, stopping once retryCount
        // reaches 3. Example: starting at 0 with every attempt rejected, retryCount goes 1, 2, 3,
        // giving four sends in all, and the last rejected response is returned.
        while ((response == null || response.getStatus() == WsErrorCode.ClientReject.getCode()) && request.getRetryCount() < 3) {
            AppUtils.logInfo(AppHelper.removeMarkers("ret(ry )req*ues+t ") + request.getRetryCount() + AppHelper.removeMarkers(", ") + request);
            request.setRetryCount(request.getRetryCount() + 1);
            ((RetryContinuation) continuation).manager = manager;
            ((RetryContinuation) continuation).request = request;
            ((RetryContinuation) continuation).label = 2;
            // Each retry delays 1000 ms inside the 5000 ms timeout, leaving about 4000 ms for the
            // reply; a timeout ends sendRequest with withTimeout's exception rather than with
            // another retry.
            value = manager.awaitResponse(request, 1000L, (Continuation<? super ResponseInfo>) continuation);
            if (value == suspended) {
                return suspended;
            }

            response = (ResponseInfo) value;
        }

        // Only a null final response removes the entry here; a response that came through
        // dispatchResponse was already removed there.
        if (response == null) {
            manager.pendingRequests.remove(request.getSeq());
        }
        return response;
    }

    public final Object awaitResponse(RequestParam request, long delayMillis, Continuation<? super ResponseInfo> completion) {
        // The send job starts at once in the socket's scope; the timeout covers only the wait on
        // its result.
        Deferred deferred = BuildersKt.async(this.socket.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RequestSendJob(delayMillis, this, request, null));
        AwaitResponseJob executeAction = new AwaitResponseJob(deferred, null);
        return TimeoutKt.withTimeout(5000L, executeAction, completion);
    }

    public final void dispatchResponse(ResponseInfo response) {
        // A response without a seq matches no pending request, so no callback fires.
        String seq = response.getSeq();
        RequestData record;
        if (seq != null) {
            ConcurrentHashMap<String, RequestData> requests = this.pendingRequests;
            requests.get(seq);
            // Removing before calling back means a later retry of the same seq finds no record.
            record = requests.remove(seq);
        } else {
            record = null;
        }

        // Status 1 resolves the request as a success; any other status resolves it through onFail
        // with that status as the code.
        if (response.getStatus() == 1) {
            if (record != null) {
                SocketClient.ResponseCallback listener;
                if ((listener = record.getListener()) != null) {
                    listener.onResponse(response);
                }
            }
        } else {
            if (record != null) {
                SocketClient.ResponseCallback listener;
                if ((listener = record.getListener()) != null) {
                    listener.onFail(response.getStatus(), AppHelper.removeMarkers("fai(l"));
                }
            }
        }
    }
}
