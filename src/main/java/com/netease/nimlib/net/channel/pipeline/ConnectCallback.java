/*
 * Hook called during each connect, after the channel is set up and before the address is resolved.
 */
package com.netease.nimlib.net.channel.pipeline;

import com.netease.nimlib.push.net.lbs.LbsLink;

public interface ConnectCallback {

    void onConnect(ChannelPipeline pipeline, LbsLink link);

}
