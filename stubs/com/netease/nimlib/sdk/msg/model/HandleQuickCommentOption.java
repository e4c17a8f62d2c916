// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.msg.model.HandleQuickCommentOption (vendored SDK; no registry
// serves it); written from its uses in the tree: event2.ObserverNotifier.notifyAddQuickComment/notifyRemoveQuickComment
// hand it to the observers registered for added and removed quick comments, and nothing in the tree reads a member of it
// there. Its one builder, biz.dispatch.response.QuickCommentHandler, makes it from a notice's header and body blobs and
// reads the message key and the comment from it: the header blob is the commented message's header map (read as
// MessageKey reads one), the body blob the comment (read as QuickCommentOption.fromProperty reads one, with that
// class's own tags).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import java.io.Serializable;

/** A quick comment added to or removed from a message, as the quick-comment observers receive it. */
public class HandleQuickCommentOption implements Serializable {
    private final MessageKey key;
    private final QuickCommentOption commentOption;

    /** The comment of a notice: the message's header blob and the comment's body blob (either may be missing). */
    public HandleQuickCommentOption(PropertyMap headerBlob, PropertyMap bodyBlob) {
        this.key = headerBlob != null ? new MessageKey(headerBlob) : null;
        this.commentOption = bodyBlob != null ? QuickCommentOption.fromProperty(bodyBlob) : null;
    }

    /** The commented message's key; null when the notice had no header. */
    public MessageKey getKey() {
        return key;
    }

    /** The comment; null when the notice had no body. */
    public QuickCommentOption getCommentOption() {
        return commentOption;
    }
}
