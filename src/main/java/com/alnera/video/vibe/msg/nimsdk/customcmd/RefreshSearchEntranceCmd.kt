package com.alnera.video.vibe.msg.nimsdk.customcmd

/**
 * The search entrance should be reloaded. Carries only the command id.
 */
class RefreshSearchEntranceCmd : NotificationCmd()
