/*
 * Pairs a notification command with an int type tag, both set once and exposed as public final
 * fields.
 */
package app.live.command;

import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd;

public final class CmdEnvelope {
    public final Object cmd;
    public final int type;

    public CmdEnvelope(int type, NotificationCmd notificationCmd) {
        this.type = type;
        this.cmd = notificationCmd;
    }
}
