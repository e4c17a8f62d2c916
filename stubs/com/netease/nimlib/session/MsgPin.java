// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.MsgPin (vendored SDK; no registry serves it); written from its one use in the
// tree: event2.ObserverNotifier.notifyAddMsgPin/notifyUpdateMsgPin/notifyRemoveMsgPin hands it to the observers registered for it. Nothing in the tree builds one or
// reads a member of it (that notify method has no caller), so it carries no members.
package com.netease.nimlib.session;

import java.io.Serializable;

/** A pinned message. */
public class MsgPin implements Serializable {
}
