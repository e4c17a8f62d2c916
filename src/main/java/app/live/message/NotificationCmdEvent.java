/*
 * Has the same shape as its sibling: a separate ResultHolder class, so holders of this kind can be
 * told apart by their runtime type, with both constructors forwarding type and payload.
 */
package app.live.message;

import app.ui6.ResultHolder;
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd;

public final class NotificationCmdEvent extends ResultHolder {
   public NotificationCmdEvent(int type, NotificationCmd cmd) {
      super(type, cmd);
   }

   public NotificationCmdEvent(int type, Object value) {
      super(type, value);
   }
}
