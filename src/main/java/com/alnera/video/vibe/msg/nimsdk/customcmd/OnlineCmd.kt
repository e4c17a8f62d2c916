package com.alnera.video.vibe.msg.nimsdk.customcmd

/**
 * A followed anchor came online or went offline. Carries only the command id.
 */
class OnlineCmd : NotificationCmd()
