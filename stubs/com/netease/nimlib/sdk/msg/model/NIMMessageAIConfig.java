// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.model.NIMMessageAIConfig (vendored SDK; no registry serves it);
// written from its callers: message.MessageSerializer writes it into the message packet (AI account 56, AI status 55,
// the stream flag 65, the RAG sources as JSON 66, the stream status 67) and session.SessionMsgHelper reads it back;
// biz.aistream.ModifyMsgNotifyHandler/AIStreamHandler update the RAG sources, the stream status and the last stream
// chunk, AIStreamHandler edits a copy (copy) so that the stored message's config stays as it was.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;
import com.netease.nimlib.sdk.msg.constant.NIMMessageAIStatus;
import com.netease.nimlib.sdk.msg.enums.NIMMessageAIStreamStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The AI side of a message: the AI account, its status, whether the answer is streamed, its sources and stream state. */
public class NIMMessageAIConfig implements Serializable {
    private String accountId;
    private NIMMessageAIStatus aiStatus;
    private boolean aiStream;
    private List<NIMAIRAGInfo> aiRAGs;
    private NIMMessageAIStreamStatus aiStreamStatus = NIMMessageAIStreamStatus.NIM_MESSAGE_AI_STREAM_STATUS_NONE;
    private NIMMessageAIStreamChunk aiStreamLastChunk;

    /** A copy with its own source list, which can be changed without touching this config. */
    public NIMMessageAIConfig copy() {
        NIMMessageAIConfig copy = new NIMMessageAIConfig();
        copy.accountId = accountId;
        copy.aiStatus = aiStatus;
        copy.aiStream = aiStream;
        copy.aiRAGs = aiRAGs == null ? null : new ArrayList<>(aiRAGs);
        copy.aiStreamStatus = aiStreamStatus;
        copy.aiStreamLastChunk = aiStreamLastChunk;
        return copy;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public NIMMessageAIStatus getAIStatus() {
        return aiStatus;
    }

    public void setAIStatus(NIMMessageAIStatus aiStatus) {
        this.aiStatus = aiStatus;
    }

    public boolean isAIStream() {
        return aiStream;
    }

    public void setAIStream(boolean aiStream) {
        this.aiStream = aiStream;
    }

    public List<NIMAIRAGInfo> getAIRAGs() {
        return aiRAGs;
    }

    public void setAIRAGs(List<NIMAIRAGInfo> aiRAGs) {
        this.aiRAGs = aiRAGs;
    }

    public NIMMessageAIStreamStatus getAIStreamStatus() {
        return aiStreamStatus;
    }

    public void setAIStreamStatus(NIMMessageAIStreamStatus aiStreamStatus) {
        this.aiStreamStatus = aiStreamStatus;
    }

    /** The newest chunk of the streamed answer; null before one arrives. */
    public NIMMessageAIStreamChunk getAIStreamLastChunk() {
        return aiStreamLastChunk;
    }

    public void setAIStreamLastChunk(NIMMessageAIStreamChunk aiStreamLastChunk) {
        this.aiStreamLastChunk = aiStreamLastChunk;
    }

    @Override
    public String toString() {
        return "NIMMessageAIConfig{accountId=" + accountId + ", aiStatus=" + aiStatus + ", aiStream=" + aiStream
                + ", aiStreamStatus=" + aiStreamStatus + "}";
    }
}
