/*
 * TimerTask that, on each run, restarts the view model's call job through
 * PrivateRoomCallViewModel.Companion.restartCallJob, using the current call's room call id.
 */
package app.viewmodel;

import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;

import app.audio2.Logger;
import app.text.AppHelper;

import java.util.TimerTask;

public final class CallCountdownTask extends TimerTask {
   public final PrivateRoomCallViewModel owner;

   public CallCountdownTask(PrivateRoomCallViewModel vm) {
      super();
      this.owner = vm;
   }

   @Override
   public final void run() {
      PrivateRoomCallViewModel vm = this.owner;

      try {
         PrivateRoomCallInfo callInfo = vm.getCallInfo();
         String callId;
         if (callInfo != null) {
            callId = callInfo.getRoomCallId();
         } else {
            callId = null;
         }

         // With no call info or no id, a fallback string from AppHelper.removeMarkers is passed
         // instead of null.
         PrivateRoomCallViewModel.Companion.restartCallJob(vm, callId == null ? AppHelper.removeMarkers("") : callId);
      } catch (Exception e) {
         Logger logger = Logger.INSTANCE;
         String tag = PrivateRoomCallViewModel.TAG;
         Logger.logWithStack("hea(rtb)eat* er+ror, e:", new StringBuilder(), e, logger, tag);
      }
   }
}
