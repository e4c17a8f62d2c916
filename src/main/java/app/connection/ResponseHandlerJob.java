/*
 * Decodes one binary socket frame as UTF-8 JSON into a ResponseInfo and routes it by its message
 * type. A frame whose type matches the response branch is handed to dispatchResponse, which
 * completes the waiting request by seq. The job runs straight through without suspending and
 * completes with Unit.
 */
package app.connection;

import com.alnera.video.vibe.lib_commons.websocket.data.ResponseInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.text.AppHelper;
import app.ui.AppUtils;
import app.device5.JsonUtils;

import okio.ByteString;

public final class ResponseHandlerJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WsRequestManager manager;
    public final ByteString socket;

    public ResponseHandlerJob(WsRequestManager manager, ByteString socket, Continuation<? super ResponseHandlerJob> completion) {
        super(2, (Continuation) completion);
        this.manager = manager;
        this.socket = socket;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) (new ResponseHandlerJob(this.manager, this.socket, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResponseHandlerJob) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        WsRequestManager requestManager = this.manager;
        ByteString bs = this.socket;
        ResultKt.throwOnFailure(result);
        String text = bs.utf8();
        AppUtils.logDebug(AppHelper.removeMarkers("res(pon)se *dat+a  ") + text);

        // Any parse or dispatch exception is swallowed below, so a malformed frame fires no
        // callback and its sender waits until the 5000 ms timeout in awaitResponse.
        try {
            ResponseInfo resp = JsonUtils.gson.fromJson(text, ResponseInfo.class);
            String messageType = resp.getMt();
            // A frame with no type is ignored.
            if (messageType != null) {
                // The switch selects on hashCode and then confirms with equals, because different
                // strings can share a hash.
                switch (messageType.hashCode()) {
                    case 2467610:
                        if (messageType.equals(AppHelper.removeMarkers("PUS(H"))) {
                            break;
                        }
                        break;
                    case 81022:
                        if (messageType.equals(AppHelper.removeMarkers("REQ"))) {
                            resp.getSeq();
                            break;
                        }
                        break;
                    case 2511824:
                        if (messageType.equals(AppHelper.removeMarkers("RES(P"))) {
                            // dispatchResponse removes the pending entry for the response's seq
                            // and fires its callback, resuming the sender's coroutine.
                            requestManager.dispatchResponse(resp);
                            break;
                        }
                }
            }
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }
}
