// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.quic.ChannelException (vendored SDK; no registry serves
// it); written from the WebSocket classes, which raise it with the type of the link that failed.
package com.netease.nimlib.net.quic;

import com.netease.nimlib.push.net.lbs.LbsLink;

/** A channel failure on a link of a known type. */
public class ChannelException extends com.netease.nimlib.net.channel.pipeline.ChannelException {
    private final LbsLink.LinkType linkType;

    public ChannelException(LbsLink.LinkType linkType, String message) {
        super(message);
        this.linkType = linkType;
    }

    public ChannelException(LbsLink.LinkType linkType, String message, Throwable cause) {
        super(message, cause);
        this.linkType = linkType;
    }

    public LbsLink.LinkType getLinkType() {
        return linkType;
    }
}
