// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.ai.config.NIMProxyAICallAntispamConfig (vendored SDK; no
// registry serves it); written from its caller ai.AiCodec (which writes both fields into a proxied AI call).
package com.netease.nimlib.sdk.ai.config;

import java.io.Serializable;

/** Whether a proxied AI call goes through the content check, and under which anti-spam business. */
public class NIMProxyAICallAntispamConfig implements Serializable {
    private final boolean antispamEnabled;
    private final String antispamBusinessId;

    public NIMProxyAICallAntispamConfig(boolean antispamEnabled, String antispamBusinessId) {
        this.antispamEnabled = antispamEnabled;
        this.antispamBusinessId = antispamBusinessId;
    }

    public boolean isAntispamEnabled() {
        return antispamEnabled;
    }

    public String getAntispamBusinessId() {
        return antispamBusinessId;
    }
}
