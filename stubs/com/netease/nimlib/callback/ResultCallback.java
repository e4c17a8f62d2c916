// Stand-in for the NetEase IM SDK's one-result callback com.netease.nimlib.callback.ResultCallback (vendored SDK; no
// registry serves it); written from its callers: the high-availability FCS managers (HighAvailableFcsBase,
// HighAvailableFcsNextManager, HighAvailableFCSManager: queryEnabled answers Boolean through onCallback) and
// push.AuthManager (the LBS address handed to onCallback), which name it also as common.ResultCallback.
package com.netease.nimlib.callback;

/** Handed one result when an operation ends. */
public interface ResultCallback<T> {
    void onCallback(T data);
}
