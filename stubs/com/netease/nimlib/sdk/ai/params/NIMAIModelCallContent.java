// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.ai.params.NIMAIModelCallContent (vendored SDK; no registry
// serves it); written from its callers (ai.AiCodec, biz.c.aistream.AiChatResponseHandler, ai.result.ModelCallResult).
package com.netease.nimlib.sdk.ai.params;

import java.io.Serializable;

/** The content of an AI model call or answer: the text and its type (0 = text). */
public class NIMAIModelCallContent implements Serializable {
    private String msg;
    private int type;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "NIMAIModelCallContent{msg='" + msg + "', type=" + type + "}";
    }
}
