// Stand-in for the NetEase IM SDK's message query result com.netease.nimlib.session.MessageQueryResult (vendored SDK;
// the class is not in the tree and no registry serves it). Written from its caller session.reliable
// .ReliableSessionManager, which completes a dynamic history query with it: a flag (true from both of its callers,
// whether the list came from the server's answer merged with the local history or from the local history after the
// server failed) and the messages, in the order the query asked for.
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The answer to a dynamic message history query. */
public class MessageQueryResult implements Serializable {
    private final boolean complete;
    private final List<IMMessage> messages;

    public MessageQueryResult(boolean complete, List<IMMessage> messages) {
        this.complete = complete;
        this.messages = messages == null ? new ArrayList<IMMessage>() : messages;
    }

    /** The flag the query was completed with. */
    public boolean isComplete() {
        return complete;
    }

    public List<IMMessage> getMessages() {
        return messages;
    }

    @Override
    public String toString() {
        return "MessageQueryResult{complete=" + complete + ", messages=" + messages.size() + "}";
    }
}
