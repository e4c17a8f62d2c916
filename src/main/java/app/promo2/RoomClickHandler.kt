/*
 * Handles a tap on a rank entry by starting a live room request for the tapped id, but only when
 * CommonUtils.isInterviewee() returns true.
 */
package app.promo2

import analytics.DeviceUtils
import app.call3.FollowType
import app.coroutine.intrinsics.CommonUtils

class RoomClickHandler(private val fragment: PromoListFragment) : (String) -> Unit {
    override fun invoke(roomId: String) {
        if (CommonUtils.isInterviewee()) {
            DeviceUtils.startRequest(fragment.requireContext(), roomId, FollowType.LiveRoom)
        }
    }
}
