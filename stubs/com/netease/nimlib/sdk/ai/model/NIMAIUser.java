// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.ai.model.NIMAIUser (vendored SDK; no registry serves it);
// written from its implementation ai.result.AIUser.
package com.netease.nimlib.sdk.ai.model;

import com.netease.nimlib.sdk.ai.config.NIMAIModelConfig;
import com.netease.nimlib.sdk.ai.enums.NIMAIModelType;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** An AI account: a user with a model type and model settings. */
public interface NIMAIUser extends UserInfo {
    NIMAIModelType getModelType();

    NIMAIModelConfig getModelConfig();
}
