// Stand-in for the NetEase IM SDK's com.netease.nimlib.net.channel.pipeline.FutureListener (vendored SDK; no registry
// serves it); written from ChannelFuture, which calls each listener once the future is done.
package com.netease.nimlib.net.channel.pipeline;

/** Told when a channel future is done (succeeded, failed or cancelled). */
public interface FutureListener {
    void onComplete(ChannelFuture future);
}
