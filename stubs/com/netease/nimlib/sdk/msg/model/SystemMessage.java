// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.SystemMessage (vendored SDK; no registry serves it); written from its one use in the
// tree: event2.ObserverNotifier.notifySystemMessage hands it to the observers registered for it. Nothing in the tree builds one or
// reads a member of it (that notify method has no caller), so it carries no members.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** A system message (friend or team request and the like). */
public class SystemMessage implements Serializable {
}
