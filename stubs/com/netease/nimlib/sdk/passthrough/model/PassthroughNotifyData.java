// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.passthrough.model.PassthroughNotifyData (vendored SDK; no registry serves it); written from its one use in the
// tree: event2.ObserverNotifier.notifyPassthroughData hands it to the observers registered for it. Nothing in the tree builds one or
// reads a member of it (that notify method has no caller), so it carries no members.
package com.netease.nimlib.sdk.passthrough.model;

import java.io.Serializable;

/** Data the server passes through to the app. */
public class PassthroughNotifyData implements Serializable {
}
