// Stand-in for the NetEase IM SDK's com.netease.nimlib.network.d (vendored SDK; no registry serves it):
// the callback a network check answers through, written from its implementors in this tree
// (app.dispatch.CallbackDispatcher, app.ui11.UiCallbackDispatcher).
package com.netease.nimlib.network;

/** Receives the result of a network availability check. */
public interface d {
    /** Called once with whether the network was found available. */
    void onNetworkCheckResult(boolean result);
}
