/*
 * Takes raw push bytes for a connection and hands them to PushDispatcher.dispatch with three
 * callbacks. Responses that carry a request id go to the matching listener in
 * RpcRegistry.pendingCalls. Other messages go to the registry's response listener. Errors become
 * ErrorEvents tagged with the connection's gateway url, url and method.
 */
package app.callback2

import app.analytics.ErrorCode2
import app.analytics.ErrorEvent
import app.analytics.EventReporter
import app.filter.PushDispatcher
import app.response2.EventSink
import app.rpc.PersistentConnectionInfo
import app.text.AppHelper

class MessageDispatcher : EventSink {
    override fun onMessage(token: PersistentConnectionInfo, bytes: ByteArray) {
        PushDispatcher.dispatch(
            bytes,
            token,
            { requestId, response ->
                val callback = RpcRegistry.pendingCalls[requestId]
                if (callback == null) {
                    // With no listener registered under the id, the response is reported as lost,
                    // with its text appended, instead of being dropped silently.
                    EventReporter.report(
                        ErrorEvent(
                            token.gatewayUrl,
                            token.url,
                            token.method,
                            ErrorCode2.RPC_RESPONSE_LOST,
                            AppHelper.removeMarkers("Los(t r)esp*ons+e: ") + response
                        )
                    )
                } else {
                    callback.onResult(response)
                }
            },
            { message -> RpcRegistry.listener?.onResponse(token, message) },
            { errorCode, msg ->
                EventReporter.report(ErrorEvent(token.gatewayUrl, token.url, token.method, errorCode, msg))
            }
        )
    }
}
