/*
 * Holds the result for one piece of a streamed AI model call, with every field filled through
 * setters after the no-arg constructor. copy lets a caller take a separate result object that
 * starts with the same values, and the copy can then be changed without touching the original's
 * fields. toString chains helper calls in field order, in the same way as the non-streamed result.
 */
package com.netease.nimlib.ai.result;

import app.jsbridge.commands.BridgeLogHelper;

import app.crash.launch.TextBuilders;

import androidx.appcompat.app.EW;

import builders.LongAppender;

import com.netease.nimlib.sdk.ai.model.NIMAIModelStreamCallContent;
import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;
import com.netease.nimlib.sdk.ai.result.NIMAIModelStreamCallResult;

import app.text.AppHelper;

import java.util.List;

/**
 * 大模型流式数据结果
 */
public class ModelStreamCallResult implements NIMAIModelStreamCallResult {

    /**
     * Defaults to 0, because no constructor sets it; callers must call setCode.
     */
    private int code;

    private String accountId;

    private String requestId;

    private NIMAIModelStreamCallContent content;

    // 相关信息
    private List<NIMAIRAGInfo> ragInfos;

    private long timestamp;

    public ModelStreamCallResult() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setAccountId(String account) {
        this.accountId = account;
    }

    public void setContent(NIMAIModelStreamCallContent dataItem) {
        this.content = dataItem;
    }

    public void setAIRAGs(List<NIMAIRAGInfo> ragInfos) {
        this.ragInfos = ragInfos;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The copy is shallow. content and the ragInfos list are shared references, so changing the
     * list through either object shows in both, while reassigning a field on one does not affect
     * the other.
     */
    public ModelStreamCallResult copy() {
        ModelStreamCallResult copy = new ModelStreamCallResult();
        copy.code = code;
        copy.accountId = accountId;
        copy.requestId = requestId;
        copy.content = content;
        copy.ragInfos = ragInfos;
        copy.timestamp = timestamp;
        return copy;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public List<NIMAIRAGInfo> getAIRAGs() {
        return ragInfos;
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
    public NIMAIModelStreamCallContent getContent() {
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
        // Each helper call takes a field value and the label of the next field, so the calls must
        // stay in field order, ending with the timestamp and the closing brace.
        StringBuilder builder = new StringBuilder(AppHelper.decode("NIM(AIM)ode*lSt+rea,mCa-llR.esu/ltI0mpl1{"));
        builder.append(AppHelper.decode("cod(e="));
        EW.Fv(builder, code, ", a(cco)unt*Id=+'");
        BridgeLogHelper.appendSegment(builder, accountId, '\'', ", r(equ)est*Id=+'");
        BridgeLogHelper.appendSegment(builder, requestId, '\'', ", c(ont)ent*=");
        builder.append(content);
        builder.append(AppHelper.decode(", a(iRA)Gs="));
        TextBuilders.appendList(builder, ragInfos, ", t(ime)sta*mp=");
        return LongAppender.appendAndClose(builder, timestamp, '}');
    }
}
