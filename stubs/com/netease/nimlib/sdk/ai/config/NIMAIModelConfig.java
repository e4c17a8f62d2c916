// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.ai.config.NIMAIModelConfig (vendored SDK; no registry serves
// it); written from its callers (ai.AiCodec fills it from an AI account's JSON, ai.result.AIUser holds it).
package com.netease.nimlib.sdk.ai.config;

import java.io.Serializable;
import java.util.List;

/** An AI account's model settings: model name, prompt and its keys, token limit, top-p and temperature. */
public class NIMAIModelConfig implements Serializable {
    private String model;
    private String prompt;
    private List<String> promptKeys;
    private int maxTokens;
    private double topP;
    private double temperature;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public List<String> getPromptKeys() {
        return promptKeys;
    }

    public void setPromptKeys(List<String> promptKeys) {
        this.promptKeys = promptKeys;
    }

    public int getMaxTokens() {
        return maxTokens;
    }

    public void setMaxTokens(int maxTokens) {
        this.maxTokens = maxTokens;
    }

    public double getTopP() {
        return topP;
    }

    public void setTopP(double topP) {
        this.topP = topP;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    @Override
    public String toString() {
        return "NIMAIModelConfig{model='" + model + "', prompt='" + prompt + "', promptKeys=" + promptKeys
                + ", maxTokens=" + maxTokens + ", topP=" + topP + ", temperature=" + temperature + "}";
    }
}
