// Stand-in for the NetEase IM UIKit's com.netease.nim.uikit.api.model.main.OnLoginSyncStatusChangeListener (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

/** Told each time the post-sign-in data sync changes state. */
public interface OnLoginSyncStatusChangeListener {
    void onLoginSyncStatusChange(LoginSyncStatus status);
}
