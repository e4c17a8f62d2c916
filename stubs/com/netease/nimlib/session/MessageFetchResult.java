// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.MessageFetchResult (vendored SDK; no registry serves
// it); written from its caller biz.dispatch.response.MessageFetchHandler, which completes a thread-talk history query
// (QueryHistoryRequest with a QueryThreadTalkHistoryOption) with it: the thread's head message (null when its header
// could not be read), the body map's timestamp and code (CompositeResponse.getTimestamp/getCode) and the replies.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.List;

/** The answer to a thread-talk history query: the thread message and its replies. */
public class MessageFetchResult implements Serializable {
    private final IMMessageImpl thread;
    private final long timestamp;
    private final int code;
    private final List<IMMessage> replies;

    public MessageFetchResult(IMMessageImpl thread, long timestamp, int code, List<IMMessage> replies) {
        this.thread = thread;
        this.timestamp = timestamp;
        this.code = code;
        this.replies = replies;
    }

    public IMMessageImpl getThread() {
        return thread;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCode() {
        return code;
    }

    public List<IMMessage> getReplies() {
        return replies;
    }
}
