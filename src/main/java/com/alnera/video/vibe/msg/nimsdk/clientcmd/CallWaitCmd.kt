package com.alnera.video.vibe.msg.nimsdk.clientcmd

import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

/**
 * The callee asks the caller to wait. Carries only the command id.
 */
class CallWaitCmd : NotificationCmd()
