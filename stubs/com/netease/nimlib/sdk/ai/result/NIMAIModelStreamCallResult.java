// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.ai.result.NIMAIModelStreamCallResult (vendored SDK; no
// registry serves it); written from its implementation ai.result.ModelStreamCallResult.
package com.netease.nimlib.sdk.ai.result;

import com.netease.nimlib.sdk.ai.model.NIMAIModelStreamCallContent;
import com.netease.nimlib.sdk.ai.model.NIMAIRAGInfo;

import java.io.Serializable;
import java.util.List;

/** One piece of a streamed AI model answer as the app sees it. */
public interface NIMAIModelStreamCallResult extends Serializable {
    int getCode();

    String getAccountId();

    String getRequestId();

    NIMAIModelStreamCallContent getContent();

    List<NIMAIRAGInfo> getAIRAGs();

    long getTimestamp();
}
