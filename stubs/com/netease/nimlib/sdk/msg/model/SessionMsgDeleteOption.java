// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.SessionMsgDeleteOption (vendored SDK; no registry serves it); written from its one use in the
// tree: event2.ObserverNotifier.notifyDeleteSessionHistory (as a list) hands it to the observers registered for it. Nothing in the tree builds one or
// reads a member of it (that notify method has no caller), so it carries no members.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** A deletion of a session's history. */
public class SessionMsgDeleteOption implements Serializable {
}
