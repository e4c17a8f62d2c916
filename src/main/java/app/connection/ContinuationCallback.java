/*
 * Adapts the socket response callback to a coroutine: success and failure both resume the stored
 * continuation with a ResponseInfo, never with an exception.
 */
package app.connection;

import com.alnera.video.vibe.lib_commons.websocket.data.ResponseInfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import app.text.AppHelper;
import app.ui.AppUtils;

/**
 * 把请求结果（成功或失败）恢复到挂起的协程中。
 */
public final class ContinuationCallback implements SocketClient.ResponseCallback {
    public final Continuation<ResponseInfo> continuation;

    public ContinuationCallback(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    public final void deliver(ResponseInfo response) {
        try {
            this.continuation.resumeWith(response);
        } catch (IllegalStateException e) {
            AppUtils.logError(AppHelper.removeMarkers("req(ues)t p*ack+age, re-sum.e e/xce0pti1on:2 ") + e);
        }
    }

    @Override
    public final void onResponse(ResponseInfo response) {
        this.deliver(response);
    }

    @Override
    public final void onFail(int code, String msg) {
        // Failure becomes an ordinary result that carries the code and message.
        this.deliver(new ResponseInfo(null, null, null, 0L, code, msg, null));
    }
}
