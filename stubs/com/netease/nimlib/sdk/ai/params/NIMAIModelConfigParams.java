// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.ai.params.NIMAIModelConfigParams (vendored SDK; no registry
// serves it); written from its caller ai.AiCodec. A null value is left out of the call and the account's own setting
// applies.
package com.netease.nimlib.sdk.ai.params;

import java.io.Serializable;

/** Model settings for one AI call that override the AI account's: prompt, token limit, top-p and temperature. */
public class NIMAIModelConfigParams implements Serializable {
    private final String prompt;
    private final Integer maxTokens;
    private final Double topP;
    private final Double temperature;

    public NIMAIModelConfigParams(String prompt, Integer maxTokens, Double topP, Double temperature) {
        this.prompt = prompt;
        this.maxTokens = maxTokens;
        this.topP = topP;
        this.temperature = temperature;
    }

    public String getPrompt() {
        return prompt;
    }

    public Integer getMaxTokens() {
        return maxTokens;
    }

    public Double getTopP() {
        return topP;
    }

    public Double getTemperature() {
        return temperature;
    }
}
