package com.netease.nimlib.biz.dispatch;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.timeout.TimeoutTaskManager;
import com.netease.nimlib.event2.Invocation;

/**
 * Base of the SDK's response handlers: each one takes the responses of the kinds it is registered
 * for in handle(). A response that answers a request of this client finds that request through the
 * pending-request tracker (by serial id, service id and command id), and a result is handed to the
 * invocation the request carries as its data, which delivers it to the caller's callback.
 */
public abstract class BaseHandler {

    /** The tracker of pending requests that getRequest reads; set by whoever starts it. */
    private static TimeoutTaskManager taskManager;

    public static void setTaskManager(TimeoutTaskManager manager) {
        taskManager = manager;
    }

    public abstract void handle(BaseResponse response);

    /**
     * The pending request this response answers, or null when none is tracked (a notification
     * pushed by the server, or a request that already timed out).
     */
    protected BaseRequest getRequest(BaseResponse response) {
        TimeoutTaskManager manager = taskManager;
        return manager != null ? manager.getResponse(response) : null;
    }

    /** Posts the result under the response's own status code. */
    protected void postResult(BaseResponse response, Object result) {
        postResultWithCode(response, result, response.getStatusCode());
    }

    /**
     * Hands code and result to the invocation of the request this response answers; nothing is
     * posted when there is no such request or it carries no invocation.
     */
    protected void postResultWithCode(BaseResponse response, Object result, int code) {
        BaseRequest request = getRequest(response);
        if (request != null && request.getData() instanceof Invocation) {
            ((Invocation) request.getData()).setResultCode(code).setResultValue(result).dispatch();
        }
    }
}
