// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.ai.NIMAIListener (vendored SDK API; no registry serves it);
// written from its caller ai.AiNotifier, which keeps the app's listeners and hands each AI proxy call's result to
// them: a whole answer to onProxyAIModelCall, a streamed piece to onProxyAIModelStreamCall.
package com.netease.nimlib.sdk.ai;

import com.netease.nimlib.sdk.ai.result.NIMAIModelCallResult;
import com.netease.nimlib.sdk.ai.result.NIMAIModelStreamCallResult;

/** Hears the results of the app's AI proxy calls. */
public interface NIMAIListener {
    void onProxyAIModelCall(NIMAIModelCallResult result);

    void onProxyAIModelStreamCall(NIMAIModelStreamCallResult result);
}
