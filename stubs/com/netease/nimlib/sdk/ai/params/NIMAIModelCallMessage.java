// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.ai.params.NIMAIModelCallMessage (vendored SDK; no registry
// serves it); written from its caller ai.AiCodec.
package com.netease.nimlib.sdk.ai.params;

import com.netease.nimlib.sdk.ai.enums.NIMAIModelRoleType;

import java.io.Serializable;

/** One context message of an AI call: who said it, the text and its type (0 = text). */
public class NIMAIModelCallMessage implements Serializable {
    private final NIMAIModelRoleType role;
    private final String msg;
    private final int type;

    public NIMAIModelCallMessage(NIMAIModelRoleType role, String msg, int type) {
        this.role = role;
        this.msg = msg;
        this.type = type;
    }

    public NIMAIModelRoleType getRole() {
        return role;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }
}
