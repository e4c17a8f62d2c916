package com.alnera.video.vibe.msg.nimsdk.customcmd

/**
 * The game recommendations should be reloaded. Carries only the command id.
 */
class RefreshGameRecoCmd : NotificationCmd()
