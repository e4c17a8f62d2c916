// Stand-in for the NetEase IM SDK's handler interface com.netease.nimlib.net.channel.handler.ChannelHandler (vendored
// SDK; no registry serves it); written from ChannelPipeline.addHandler and HeadContext, the callers of its members.
package com.netease.nimlib.net.channel.handler;

import com.netease.nimlib.net.channel.pipeline.ChannelHandlerContext;

/** A handler in a channel pipeline. */
public interface ChannelHandler {
    /** Called with the handler's context when the pipeline takes the handler in. */
    void handlerAdded(ChannelHandlerContext ctx);

    /** Called with a failure that reached this handler. */
    void exceptionCaught(Throwable cause);
}
