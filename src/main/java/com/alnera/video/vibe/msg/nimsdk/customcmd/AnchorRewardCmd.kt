package com.alnera.video.vibe.msg.nimsdk.customcmd

/**
 * The anchor got a reward. Carries only the command id.
 */
class AnchorRewardCmd : NotificationCmd()
