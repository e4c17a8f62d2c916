// Stand-in for the NetEase IM SDK's public vivo push receiver base com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver (vendored SDK; the
// class is not in the tree and no registry serves it, nor the vivo push SDK whose receiver it builds on, so here it
// builds on BroadcastReceiver directly). Written from its one user, mixpush.a.a, which finds the app's receiver
// registered for the vivo action (push type 9) and keeps it when it is one of these; no caller calls a member of its own,
// so it adds none.
package com.netease.nimlib.sdk.mixpush;

import android.content.BroadcastReceiver;

/** Base of the app's receiver for vivo push messages; the app subclasses it and declares it in its manifest. */
public abstract class VivoPushMessageReceiver extends BroadcastReceiver {
}
