package app.lorderio

import android.view.View
import entrance.LiveEntranceType

/**
 * Click on RoomProfileDialog's fan club button (its secondary button). A member of the room's fan
 * club (follow status 2, in which updateButtons shows the button as joined) gets the fan club task
 * list (FanListDialogFragment); anyone else gets the join dialog (LordeRioJoinDialog) for the room,
 * with the semi-open flag, room type and mode type the profile dialog was opened with.
 */
class FunGamePlayType(private val dialog: RoomProfileDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        // Nothing opens once the dialog has left its activity.
        val activity = dialog.activity ?: return
        if (dialog.roomSession?.roomFollowStatus == 2) {
            FanListDialogFragment.FanListLauncher.show(activity, dialog.getRoomId())
        } else {
            LordeRioJoinDialog.Launcher.show(
                activity,
                dialog.getRoomId(),
                LiveEntranceType.Other.getTag(),
                dialog.openedByUser,
                dialog.roomType,
                dialog.modeType
            )
        }
    }
}
