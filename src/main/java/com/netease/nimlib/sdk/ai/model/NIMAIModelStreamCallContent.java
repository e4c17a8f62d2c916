/*
 * Mutable holder for a streamed model reply: the reply text, its kind and the most recent chunk
 * received. Callers change it through setters. copy() yields a new holder whose later setter calls
 * do not change the original, though both still point at the same chunk. toString masks the text
 * but still prints the chunk.
 */
package com.netease.nimlib.sdk.ai.model;

import androidx.appcompat.app.EW;

import app.text.AppHelper;

import java.io.Serializable;

/**
 * AI模型大模型流式消息回复内容
 */
public class NIMAIModelStreamCallContent implements Serializable {

    /**
     * 内容
     */
    private String msg;

    /**
     * 消息类型
     */
    private int type;

    /**
     * 最后一个chunk
     */
    private NIMAIModelStreamCallChunk lastChunk;

    /**
     * Field-by-field shallow copy: msg and type are copied over, while lastChunk is the same
     * object reference, so original and copy share one chunk instance until either is given a new
     * one through setLastChunk.
     */
    public NIMAIModelStreamCallContent copy() {
        NIMAIModelStreamCallContent content = new NIMAIModelStreamCallContent();
        content.msg = this.msg;
        content.type = this.type;
        content.lastChunk = this.lastChunk;
        return content;
    }

    /**
     * 获取最后一个chunk
     *
     * @return NIMAIModelStreamCallChunk
     */
    public NIMAIModelStreamCallChunk getLastChunk() {
        return lastChunk;
    }

    /**
     * 获取内容
     *
     * @return 内容
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 获取消息类型
     *
     * @return 消息类型
     */
    public int getType() {
        return type;
    }

    /**
     * 设置lastChunk
     *
     * @param lastChunk chunk
     */
    public void setLastChunk(NIMAIModelStreamCallChunk lastChunk) {
        this.lastChunk = lastChunk;
    }

    /**
     * 设置内容
     *
     * @param msg 内容
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 设置消息类型
     *
     * @param type 消息类型
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(AppHelper.decode("NIM(AIM)ode*lSt+rea,mCa-llC.ont/ent0{"));
        // 内容被遮蔽，不输出原文
        sb.append(AppHelper.decode("msg(='*)******"));
        sb.append('\'');
        sb.append(AppHelper.decode(", t(ype)="));
        EW.Fv(sb, type, ", l(ast)Chu*nk=");
        // lastChunk is appended through StringBuilder.append(Object), which writes the text null
        // when no chunk is set and the chunk's own toString otherwise.
        return sb.append(lastChunk).append('}').toString();
    }

}
