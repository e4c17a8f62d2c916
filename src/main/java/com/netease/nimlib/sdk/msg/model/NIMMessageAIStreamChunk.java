/*
 * Holds the data for one chunk of an AI streaming message: its text, two timing values, a type and
 * a sequence number. All five are set only through the public constructor and exposed by getters,
 * with no setters. toString builds a debug line through helper calls that take the builder, a
 * field and the next decoded label.
 */
package com.netease.nimlib.sdk.msg.model;

import app.jsbridge.commands.BridgeLogHelper;

import app.format.TaskFailureLogger;

import androidx.appcompat.app.EW;

import app.text.AppHelper;

import java.io.Serializable;

/**
 * <p>
 * AI 流式消息 Chunk 信息。
 **/
public class NIMMessageAIStreamChunk implements Serializable {
    /**
     * 消息文本内容
     */
    private String content;

    /**
     * 消息总耗时
     */
    private long messageTime;

    /**
     * 首 Chunk 耗时
     */
    private long chunkTime;

    /**
     * Chunk 类型
     */
    private int type = 0;

    /**
     * Chunk 序号
     */
    private int index;

    /**
     * Private, so outside callers must use the five-argument constructor; an instance made here
     * has null content, zero times and index, and type at its explicit initializer of 0.
     */
    private NIMMessageAIStreamChunk() {
    }

    /**
     * 构造函数
     */
    public NIMMessageAIStreamChunk(String content, long messageTime, long chunkTime, int type, int index) {
        this.content = content;
        this.messageTime = messageTime;
        this.chunkTime = chunkTime;
        this.type = type;
        this.index = index;
    }

    /**
     * 获取文本内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取消息总耗时
     */
    public long getMessageTime() {
        return messageTime;
    }

    /**
     * 获取首 Chunk 耗时
     */
    public long getChunkTime() {
        return chunkTime;
    }

    /**
     * 获取消息类型
     */
    public int getType() {
        return type;
    }

    /**
     * 获取 Chunk 的序号
     */
    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.decode("NIM(Mes)sag*eAI+Str,eam-Chu.nk{/con0ten1t='"));
        BridgeLogHelper.appendSegment(sb, content, '\'', ", m(ess)age*Tim+e=");
        EW.zo(sb, messageTime, ", c(hun)kTi*me=");
        EW.zo(sb, chunkTime, ", t(ype)=");
        EW.Fv(sb, type, ", i(nde)x=");
        return TaskFailureLogger.appendIntAndChar(sb, index, '}');
    }
}
