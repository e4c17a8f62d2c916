// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.friend.model.MuteListChangedNotify (vendored SDK; no registry serves it); written from its one use in the
// tree: event2.ObserverNotifier.notifyMuteListChanged hands it to the observers registered for it. Nothing in the tree builds one or
// reads a member of it (that notify method has no caller), so it carries no members.
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;

/** A change of the mute list. */
public class MuteListChangedNotify implements Serializable {
}
