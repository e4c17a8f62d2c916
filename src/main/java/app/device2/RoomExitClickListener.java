/*
 * Handles a tap on a room button. It disables the button and calls owner.applyOrientation(false,
 * false). It then reports the tap through EventTracker and an EventRecord, and re-enables the
 * button 600 ms later through ClickableResetRunnable. Room data comes from the owner's
 * roomViewModel and roomParams, and the user from UserManager.
 */
package app.device2;

import app.viewmodel.LiveRoomViewModel;

import android.view.View;

import app.EventParams;

import app.analytics2.EventRecord;
import app.analytics3.EventTracker;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import app.user.UserManager;

public final class RoomExitClickListener implements View.OnClickListener {

   public final View button;
   public final RoomActivity owner;

   public RoomExitClickListener(View button, RoomActivity owner) {
      this.button = button;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      View button = this.button;
      // Disabled first so that repeated taps are ignored until the delayed runnable posted at the
      // end turns clicking back on.
      button.setClickable(false);

      RoomActivity owner = this.owner;
      LiveRoomViewModel roomViewModel = owner.roomViewModel;

      // The paid live page event is logged only while the view model reports a permission check.
      // Both branches then call applyOrientation with the same arguments.
      if (roomViewModel.isCheckingPermission()) {
         String action = AppHelper.removeMarkers("clo(se");
         String liveId = owner.roomViewModel.getRoomNo();
         String anchorUid = owner.roomViewModel.getAnchorUserId().getValue();

         EventTracker.logPaidLivePageDefault(action, liveId, anchorUid == null ? AppHelper.removeMarkers("") : anchorUid, 20);
         owner.applyOrientation(false, false);

      } else {
         owner.applyOrientation(false, false);
      }

      String action = AppHelper.removeMarkers("cli(ck");

      // This record takes the anchor uid from roomParams rather than from the view model's
      // LiveData; a null there is replaced by a fallback value.
      String roomAnchorUid = owner.roomParams.getAnchorUid();
      String anchorUid = roomAnchorUid == null ? AppHelper.removeMarkers("") : roomAnchorUid;

      String userUid = UserManager.getCurrentUid();

      EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("liv(e_c)los*e_l+ive,_ro-om"));
      EventParams.put(action, eventRecord, AppHelper.removeMarkers("eve(nt_)act*ion"), "anc(hor)_ui*d", anchorUid);
      eventRecord.putParam(AppHelper.removeMarkers("use(r_u)id"), userUid);
      FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);

      ClickableResetRunnable runnable = new ClickableResetRunnable(button);

      // Until this runnable runs on the view's queue, the button ignores taps.
      button.postDelayed(runnable, 600L);
   }
}
