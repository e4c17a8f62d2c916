// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.ai.result.NIMAIModelCallResult (vendored SDK; no registry
// serves it); written from its implementation ai.result.ModelCallResult.
package com.netease.nimlib.sdk.ai.result;

import com.netease.nimlib.sdk.ai.enums.NIMAIModelStreamCallStatus;
import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;
import com.netease.nimlib.sdk.ai.params.NIMAIModelCallContent;

import java.io.Serializable;
import java.util.List;

/** An AI model's answer to a proxied call as the app sees it. */
public interface NIMAIModelCallResult extends Serializable {
    int getCode();

    String getAccountId();

    String getRequestId();

    NIMAIModelCallContent getContent();

    List<NIMAIRAGInfo> getAIRAGs();

    long getTimestamp();

    boolean isAIStream();

    NIMAIModelStreamCallStatus getAIStreamStatus();
}
