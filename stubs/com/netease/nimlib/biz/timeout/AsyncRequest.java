// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.timeout.AsyncRequest (vendored SDK; no registry serves it);
// written from its callers: the request senders wrap a BaseRequest (optionally with a BizRequestType) in an anonymous
// subclass that takes the answer in onResponse (or in handle, which onResponse reaches), and TimeoutTaskManager keys
// it by its request's sequence number, schedules it after getTimeoutSeconds when isTimeoutEnabled, hands it the
// matching response, and calls onTimeout / onLoginTimeout when no answer came.
package com.netease.nimlib.biz.timeout;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.dispatch.PacketDispatcher;
import com.netease.nimlib.biz.dispatch.ResponseFactory;
import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.log.logger.logger2.Logger;

/** A request waiting for its answer. */
public abstract class AsyncRequest {
    /** Result code of a request that got no answer in time (the code ChatRoomConnector's enter timeout uses). */
    private static final short CODE_TIMEOUT = 408;
    /** Result code of a request cut off by a broken link (the code ChatRoomConnector records for one). */
    private static final short CODE_LINK_BROKEN = 415;

    private final BaseRequest request;
    private final BizRequestType type;

    /** A request with the SDK options' request timeout (milliseconds there, seconds here). */
    public AsyncRequest(BaseRequest request) {
        this(request, new BizRequestType(0, NimCore.getOptions().getTimeout() / 1000));
    }

    public AsyncRequest(BaseRequest request, BizRequestType type) {
        this.request = request;
        this.type = type;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public BizRequestType getType() {
        return type;
    }

    public int getTimeoutSeconds() {
        return type != null ? type.getTimeoutSeconds() : 0;
    }

    /** A request with no positive timeout waits for its answer without a timeout task. */
    public boolean isTimeoutEnabled() {
        return getTimeoutSeconds() > 0;
    }

    /** A request that timed out is finished: its task is dropped before onTimeout runs. */
    public boolean isRemoveOnTimeout() {
        return true;
    }

    /** The answer to this request; subclasses that take it in handle get it from here. */
    public void onResponse(BaseResponse response) {
        handle(response);
    }

    /** Takes the answer to this request; the base logs it. */
    public void handle(BaseResponse response) {
        Logger.logDebug("AsyncRequest", "response " + (response != null ? response.getPacket() : null) + " for " + request);
    }

    /** No answer came in time: the answer is a 408 response of this request's kind. */
    public void onTimeout() {
        onResponse(responseWithCode(CODE_TIMEOUT));
    }

    /** The link broke while the request waited (the tasks resumed after a login): a 415 response of its kind. */
    public void onLoginTimeout() {
        onResponse(responseWithCode(CODE_LINK_BROKEN));
    }

    /** A response of the class registered for this request's command, carrying only its header with the code. */
    private BaseResponse responseWithCode(short code) {
        BaseResponse.RawPacket packet = BaseResponse.RawPacket.wrap(request.getPacket(), code);
        BaseResponse response = ResponseFactory.getInstance(false).createResponse(packet.header);
        if (response == null) {
            response = new PacketDispatcher.NullResponse();
        }
        response.setPacket(packet.header);
        return response;
    }
}
