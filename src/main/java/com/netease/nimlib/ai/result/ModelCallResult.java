/*
 * Holds the result of an AI model call. The code, account id, request id and content come from the
 * constructor. The RAG info, the stream flag, the stream status and the timestamp come from
 * setters. The getters hand back the stored references unchanged. toString builds its text with a
 * chain of helper calls that must follow the field order.
 */
package com.netease.nimlib.ai.result;

import app.jsbridge.commands.BridgeLogHelper;

import app.crash.launch.TextBuilders;

import androidx.appcompat.app.EW;

import app.format.BooleanAppender;

import builders.LongAppender;

import com.netease.nimlib.sdk.ai.enums.NIMAIModelStreamCallStatus;
import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;
import com.netease.nimlib.sdk.ai.params.NIMAIModelCallContent;
import com.netease.nimlib.sdk.ai.result.NIMAIModelCallResult;

import app.text.AppHelper;

import java.util.List;

/**
 * 大模型调用结果
 */
public class ModelCallResult implements NIMAIModelCallResult {

    /**
     * Defaults to 200 only for the no-arg constructor; the four-argument constructor overwrites it
     * with the given code.
     */
    private int code = 200;

    private String accountId;

    private String requestId;

    /**
     * Neither constructor sets this, so it stays 0 until setTimestamp is called.
     */
    private long timestamp;

    private NIMAIModelCallContent content;

    // 相关信息
    private List<NIMAIRAGInfo> ragInfos;

    // 流式输出相关
    private boolean aiStream = false;
    /**
     * A fresh result is marked not streaming with the NONE status until setAIStream and
     * setAIStreamStatus change it.
     */
    private NIMAIModelStreamCallStatus aiStreamStatus = NIMAIModelStreamCallStatus.NIM_AI_MODEL_STREAM_CALL_STATUS_NONE;

    public ModelCallResult() {
    }

    public ModelCallResult(int code, String accountId, String requestId, NIMAIModelCallContent content) {
        this.code = code;
        this.accountId = accountId;
        this.requestId = requestId;
        this.content = content;
    }

    public void setAIRAGs(List<NIMAIRAGInfo> ragInfos) {
        this.ragInfos = ragInfos;
    }

    public void setAIStream(boolean aiStream) {
        this.aiStream = aiStream;
    }

    public void setAIStreamStatus(NIMAIModelStreamCallStatus aiStreamStatus) {
        this.aiStreamStatus = aiStreamStatus;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public List<NIMAIRAGInfo> getAIRAGs() {
        return ragInfos;
    }

    @Override
    public boolean isAIStream() {
        return aiStream;
    }

    @Override
    public NIMAIModelStreamCallStatus getAIStreamStatus() {
        return aiStreamStatus;
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public NIMAIModelCallContent getContent() {
        return content;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(AppHelper.decode("NIM(AIM)ode*lCa+llR,esu-lt{"));
        builder.append(AppHelper.decode("cod(e="));
        // Each helper call receives a field value together with the literal that starts the next
        // field. For example, this call gets the code and the account-id label. Reordering the
        // calls would misplace the labels.
        EW.Fv(builder, code, ", a(cco)unt*Id=+'");
        BridgeLogHelper.appendSegment(builder, accountId, '\'', ", r(equ)est*Id=+'");
        BridgeLogHelper.appendSegment(builder, requestId, '\'', ", a(iSt)rea*m=");
        BooleanAppender.appendBoolean(builder, aiStream, ", a(iSt)rea*mSt+atu,s=");
        builder.append(aiStreamStatus);
        builder.append(AppHelper.decode(", c(ont)ent*="));
        builder.append(content);
        builder.append(AppHelper.decode(", a(iRA)Gs="));
        // The list helper receives the timestamp label, so the timestamp value must come last,
        // followed by the closing brace.
        TextBuilders.appendList(builder, ragInfos, ", t(ime)sta*mp=");
        return LongAppender.appendAndClose(builder, timestamp, '}');
    }
}
