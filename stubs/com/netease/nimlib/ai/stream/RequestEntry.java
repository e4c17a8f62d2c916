// Stand-in for the NetEase IM SDK's pending AI stream request com.netease.nimlib.ai.stream.RequestEntry (vendored SDK; no
// registry serves it); written from its caller ai.AiCache.
package com.netease.nimlib.ai.stream;

import com.netease.nimlib.ai.result.ModelStreamCallResult;

/** A stream call in flight: its latest result and when it was requested. */
public class RequestEntry {
    private ModelStreamCallResult request;
    private long requestTime;

    public RequestEntry(ModelStreamCallResult request, long requestTime) {
        this.request = request;
        this.requestTime = requestTime;
    }

    public ModelStreamCallResult getRequest() {
        return request;
    }

    public void setRequest(ModelStreamCallResult request) {
        this.request = request;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
