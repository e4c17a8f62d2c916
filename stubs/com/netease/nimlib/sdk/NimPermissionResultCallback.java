// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.NimPermissionResultCallback (vendored SDK API; no registry
// serves it); written from its implementer in notification.MessageNotifier2 (a permission and whether it was granted).
package com.netease.nimlib.sdk;

/** Hears the user's answer to a permission request made through NimPermissionRequester. */
public interface NimPermissionResultCallback {
    void onRequestPermissionsResult(String permission, boolean isGranted);
}
