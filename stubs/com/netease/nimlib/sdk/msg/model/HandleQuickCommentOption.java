// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.HandleQuickCommentOption (vendored SDK; no registry
// serves it); written from its uses in the tree: event2.ObserverNotifier.notifyAddQuickComment/notifyRemoveQuickComment
// hand it to the observers registered for added and removed quick comments, and nothing in the tree reads a member of it
// there. Its one builder, biz.dispatch.response.QuickCommentHandler, makes it from a notice's header and body blobs and
// reads the message key and the comment from it; that constructor and those readers are not written here: no caller
// shows which blob tag holds which field (and MessageKey is still out of the build), so the handler stays left.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** A quick comment added to or removed from a message, as the quick-comment observers receive it. */
public class HandleQuickCommentOption implements Serializable {
}
