/*
 * Runnable that carries an event code and one int argument to a BaseLivePusher and, when run,
 * branches on the code to update the pusher's channel state, post EventBus notifications and
 * report or log actions. Codes 6 and 9 do nothing unless the pusher says it is resumed. Codes 12
 * and 13 hand the argument to the pusher's join and offline handlers, 14 and 15 post events
 * carrying it, and any other code is only logged.
 */
package app.live4;

import com.alnera.video.vibe.R;

import app.user.UserManager;
import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.ui11.DispatchRunnable2;
import app.eventbus.EventBus;
import logging.LogFormatter;
import app.live.message.NotificationCmdAck;
import app.live.message.NotificationCmdEvent;
import app.chatroom3.LiveRoomReporter;
import app.rtc2.RtcManager;
import app.text.AppHelper;
import app.fileutil.FileUtils;

public final class CodeDispatcher implements Runnable {
   public final int code;
   public final BaseLivePusher target;
   public final int arg;

   public CodeDispatcher(int code, BaseLivePusher target, int arg) {
      this.code = code;
      this.target = target;
      this.arg = arg;
   }

   @Override
   public final void run() {
      int uid = this.arg;
      int code = this.code;
      BaseLivePusher pusher = this.target;
      switch (code) {
         case 6:
            if (!pusher.getResumed()) {
               return;
            }

            pusher.onLiveReady();
            // When pendingRoomReady is set, onRoomReady2 runs here, and only after onLiveReady
            // has.
            if (pusher.pendingRoomReady) {
               pusher.onRoomReady2();
            }

            pusher.setLeftChannel(false);
            RtcManager.INSTANCE.setChannelJoined(true);
            pusher.getMainHandler().removeCallbacks(new DispatchRunnable2(pusher.getCheckPushTask(), 8));
            // A successful join clears the last error and sets the reconnect count back to zero,
            // so later failures start counting from the beginning.
            pusher.setLastErrorCode(0);
            pusher.setReconnectCount(0);
            // The toast shows only if speakerEnabled was false before this join; setting it true
            // just below keeps later joins from showing it again.
            if (!pusher.speakerEnabled) {
               ToastUtils.showShortToast(ResourceUtils.getString(R.string.v5_));
            }

            pusher.speakerEnabled = true;
            pusher.setLeaving(false);
            FileUtils.INSTANCE.setPendingCount(2);
            EventBus.dispatch(new NotificationCmdAck(8201, (Object) null));
            LiveRoomReporter.INSTANCE.reportAction(AppHelper.removeMarkers("act(ion)_jo*in_+cha,nne-l"), uid);
            return;
         case 9:
            if (!pusher.getResumed()) {
               return;
            }

            RtcManager.INSTANCE.setChannelJoined(false);
            String uidText = String.valueOf(uid);
            // The flag becomes true only when the argument's string form names the current user,
            // so another user's leave leaves it false and posts no ack.
            pusher.setLeftChannel(UserManager.isCurrentUser(uidText));
            if (pusher.getLeftChannel()) {
               EventBus.dispatch(new NotificationCmdAck(8194, Boolean.TRUE));
            }
            break;
         case 12:
            pusher.onUserJoined(uid);
            return;
         case 13:
            pusher.onUserOffline(uid);
            return;
         case 14:
            EventBus.dispatch(new NotificationCmdEvent(8204, Integer.valueOf(uid)));
            LiveRoomReporter.INSTANCE.reportAction(AppHelper.removeMarkers("onF(irs)tRe*mot+eVi,deo-Dec.ode/d"), uid);
            return;
         case 15:
            String message = LogFormatter.format("ACT(ION)_FI*RST+_RE,MOT-E_V.IDE/O_F0RAM1E u2id=", new StringBuilder(), uid);
            Logger.info(BaseLivePusher.TAG, message);
            EventBus.dispatch(new NotificationCmdEvent(8206, Integer.valueOf(uid)));
            return;
         default:
            Logger.info(BaseLivePusher.TAG, app.log.LogFormatter.build("act(ion)=", new StringBuilder(), code, " ui(d=", uid));
      }

   }
}
