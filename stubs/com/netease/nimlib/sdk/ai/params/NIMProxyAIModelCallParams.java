// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.ai.params.NIMProxyAIModelCallParams (vendored SDK; no
// registry serves it); written from its caller ai.AiCodec (which turns it into the call packet).
package com.netease.nimlib.sdk.ai.params;

import com.netease.nimlib.sdk.ai.config.NIMProxyAICallAntispamConfig;

import java.io.Serializable;
import java.util.List;

/**
 * A call to an AI account's model through the IM server: the AI account, the caller's request id, the content, the
 * context messages, the prompt variables (JSON), model settings, the content check and whether to stream the answer.
 */
public class NIMProxyAIModelCallParams implements Serializable {
    private final String accountId;
    private final String requestId;
    private final NIMAIModelCallContent content;
    private List<NIMAIModelCallMessage> messages;
    private String promptVariables;
    private NIMAIModelConfigParams modelConfigParams;
    private NIMProxyAICallAntispamConfig antispamConfig;
    private boolean aiStream;

    public NIMProxyAIModelCallParams(String accountId, String requestId, NIMAIModelCallContent content) {
        this.accountId = accountId;
        this.requestId = requestId;
        this.content = content;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getRequestId() {
        return requestId;
    }

    public NIMAIModelCallContent getContent() {
        return content;
    }

    public List<NIMAIModelCallMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<NIMAIModelCallMessage> messages) {
        this.messages = messages;
    }

    public String getPromptVariables() {
        return promptVariables;
    }

    public void setPromptVariables(String promptVariables) {
        this.promptVariables = promptVariables;
    }

    public NIMAIModelConfigParams getModelConfigParams() {
        return modelConfigParams;
    }

    public void setModelConfigParams(NIMAIModelConfigParams modelConfigParams) {
        this.modelConfigParams = modelConfigParams;
    }

    public NIMProxyAICallAntispamConfig getAntispamConfig() {
        return antispamConfig;
    }

    public void setAntispamConfig(NIMProxyAICallAntispamConfig antispamConfig) {
        this.antispamConfig = antispamConfig;
    }

    public boolean isAIStream() {
        return aiStream;
    }

    public void setAIStream(boolean aiStream) {
        this.aiStream = aiStream;
    }
}
