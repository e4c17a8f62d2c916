/*
 * A distinct ResultHolder subtype carrying an int type and a payload, which is either a
 * NotificationCmd or any object. Both constructors pass these straight to the superclass.
 */
package app.live.message;

import app.ui6.ResultHolder;
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd;

public final class NotificationCmdAck extends ResultHolder {
   public NotificationCmdAck(int type, NotificationCmd cmd) {
      super(type, cmd);
   }

   public NotificationCmdAck(int type, Object value) {
      super(type, value);
   }
}
