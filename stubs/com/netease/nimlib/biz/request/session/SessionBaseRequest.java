// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.request.session.SessionBaseRequest (vendored SDK; no
// registry serves it); written from its subclass biz.request.session.SessionBatchAckRequest, which passes its route
// pass-through value and the caller's data up (super(routePass, data)) and gives the ids and body itself.
package com.netease.nimlib.biz.request.session;

import com.netease.nimlib.biz.request.BaseRequest;

/** A session request that carries a route pass-through value and the caller's data. */
public abstract class SessionBaseRequest extends BaseRequest {
    private final long routePass;

    public SessionBaseRequest(long routePass, Object data) {
        this.routePass = routePass;
        setData(data);
    }

    public long getRoutePass() {
        return routePass;
    }
}
