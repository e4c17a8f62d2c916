/*
 * Handles a failed reward request from RoomRewardFragment. An error code of "4002" still runs
 * claimRewards and closes claimDialog. Every result, including null, is logged with its message
 * and the room and mode types.
 */
package app.obvoro

import app.analytics3.Analytics
import app.result2.ErrorInfo
import app.text.removeMarkers
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType

class RewardResultCallback(
    private val fragment: RoomRewardFragment
) : Function1<ErrorInfo?, Unit> {
    override fun invoke(result: ErrorInfo?) {
        val shouldClaim = result?.code == "4002"
        if (shouldClaim) {
            RoomRewardFragment.claimRewards(this.fragment)
            RoomRewardFragment.dismissDialog(this.fragment.claimDialog)
        }
        var prefix = "".removeMarkers()
        val trackingEvent = "get(_re)war*d".removeMarkers()
        val index = RoomRewardFragment.INITIAL_TAB_INDEX
        val roomId = this.fragment.roomParams
        // If roomParams is missing, the room type logs as -1 and the mode as MODE_NONE. A null
        // result adds the text "null" to the logged message.
        val roomParams = (roomId?.roomType ?: -1).toString()
        val message = result?.message
        val errorInfo = "fai(l:".removeMarkers() + message
        val info = this.fragment.roomParams
        val modeTypeString = (info?.modeType ?: RoomModeType.MODE_NONE.value).toString()
        Analytics.EventTracker.logGamePackage(trackingEvent, prefix, null, roomParams, errorInfo, modeTypeString, 4)
        return
    }
}
