package com.alnera.video.vibe.ui.launcher;

/**
 * Told about messages in the channel.
 */
public interface ChannelEventHandler {
    void onChannelMessage(double arg0, String arg1, String arg2, boolean arg3,long arg4);
}
