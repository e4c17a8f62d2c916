package com.alnera.video.vibe.msg.nimsdk.customcmd

/**
 * An audit of the user passed. Carries only the command id.
 */
class AuditPassCmd : NotificationCmd()
