package gift

import android.app.Activity
import app.audio2.Logger
import app.event.LiveEventPoster
import app.storage.ActivityUtils

/**
 * Opens the room's gift panel when a viewer taps a gift message in the room chat (ChatFragment's
 * onGiftMsgClick). Worked out from that caller and from the way the room already opens its panel:
 * the fan list's "send_gift" task (RoomMenuClickListener) posts room event 4173, on which the
 * room's GiftPanelController runs openGiftPanel(). That panel takes its target, room type, mode
 * and gift scene from the room it is bound to (its roomParams and room view model), the same room
 * whose number, mode and scene name (LiveRoomViewModel.roomTypeName) the caller hands here, so
 * they are not sent again and go to the log line.
 */
object GiftDialog {
    private const val TAG = "GiftDialog"

    /** Opens the panel of the room shown in [activity]; nothing happens once it is finishing. */
    @JvmStatic
    fun show(
        activity: Activity?,
        roomNo: String,
        source: Int,
        isLottery: Boolean,
        roomMode: Int,
        roomTypeName: String
    ) {
        if (ActivityUtils.isInvalid(activity)) return
        Logger.info(
            TAG,
            "show room=$roomNo source=$source lottery=$isLottery mode=$roomMode scene=$roomTypeName"
        )
        LiveEventPoster.post(4173, null)
    }
}
