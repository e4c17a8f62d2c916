// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.NimPermissionRequester (vendored SDK API; no registry
// serves it); written from its caller notification.MessageNotifier2, which, on Android 13+ without the notification
// permission, asks the app (StatusBarNotificationConfig.postNotificationsRequester) to request it and shows the
// messages when the callback reports it granted.
package com.netease.nimlib.sdk;

/** The app's way of asking the user for a runtime permission the SDK needs. */
public interface NimPermissionRequester {
    void requestPermission(String permission, NimPermissionResultCallback callback);
}
