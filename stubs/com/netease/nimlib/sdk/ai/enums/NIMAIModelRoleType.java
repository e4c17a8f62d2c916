// Stand-in for the IM SDK's com.netease.nimlib.sdk.ai.enums.NIMAIModelRoleType (vendored SDK; no registry serves it);
// written from its callers: a context message of an AI call (sdk.ai.params.NIMAIModelCallMessage) holds its role, and
// ai.AiCodec puts getValue() under "role". Nothing in the tree names one of its values, so a role is the text given.
package com.netease.nimlib.sdk.ai.enums;

/** Who said a context message of an AI call, as the text sent under "role". */
public final class NIMAIModelRoleType {

    private final String value;

    public NIMAIModelRoleType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
