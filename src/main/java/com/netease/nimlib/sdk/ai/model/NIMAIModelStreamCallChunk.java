/*
 * Holds one streamed piece of a model reply: its text, a time value, an integer kind and its
 * position within the same message. All four values are set together through the public
 * constructor and read back through getters, since there are no setters. toString builds a debug
 * line through helper calls, each taking the builder, one field and the next decoded label.
 */
package com.netease.nimlib.sdk.ai.model;

import app.jsbridge.commands.BridgeLogHelper;

import app.format.TaskFailureLogger;

import androidx.appcompat.app.EW;

import app.text.AppHelper;

import java.io.Serializable;

/**
 * AI模型大模型返回的一个chunk
 */
public class NIMAIModelStreamCallChunk implements Serializable {

    /**
     * 大模型给出的消息
     */
    private String content;

    /**
     * chunk时间
     */
    private long chunkTime;

    /**
     * chunk内容的类型
     */
    private int type;

    /**
     * chunk在同一次消息中的序号
     */
    private int index;

    public NIMAIModelStreamCallChunk(String content, long chunkTime, int type, int index) {
        this.content = content;
        this.chunkTime = chunkTime;
        this.type = type;
        this.index = index;
    }

    /**
     * Private, so outside callers must supply all four values; an instance made here keeps null
     * content and zero for chunkTime, type and index.
     */
    private NIMAIModelStreamCallChunk() {
    }

    /**
     * 获取chunk时间
     *
     * @return 时间
     */
    public long getChunkTime() {
        return chunkTime;
    }

    /**
     * 获取内容
     *
     * @return 内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取chunk序号
     *
     * @return 序号
     */
    public int getIndex() {
        return index;
    }

    /**
     * 获取消息类型
     *
     * @return 消息类型
     */
    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(AppHelper.decode("NIM(AIM)ode*lSt+rea,mCa-llC.hun/k{"));
        sb.append(AppHelper.decode("con(ten)t='"));
        BridgeLogHelper.appendSegment(sb, content, '\'', ", c(hun)kTi*me=");
        EW.zo(sb, chunkTime, ", t(ype)=");
        EW.Fv(sb, type, ", i(nde)x=");
        return TaskFailureLogger.appendIntAndChar(sb, index, '}');
    }
}
