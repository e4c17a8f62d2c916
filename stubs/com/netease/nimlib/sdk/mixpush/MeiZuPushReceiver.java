// Stand-in for the NetEase IM SDK's public Meizu push receiver base com.netease.nimlib.sdk.mixpush.MeiZuPushReceiver (vendored SDK; the
// class is not in the tree and no registry serves it, nor the Meizu push SDK whose receiver it builds on, so here it
// builds on BroadcastReceiver directly). Written from its one user, mixpush.a.a, which finds the app's receiver
// registered for the Meizu action (push type 7) and keeps it when it is one of these; no caller calls a member of its own,
// so it adds none.
package com.netease.nimlib.sdk.mixpush;

import android.content.BroadcastReceiver;

/** Base of the app's receiver for Meizu push messages; the app subclasses it and declares it in its manifest. */
public abstract class MeiZuPushReceiver extends BroadcastReceiver {
}
