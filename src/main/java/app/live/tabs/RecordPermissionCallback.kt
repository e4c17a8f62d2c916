/*
 * Handles the live-status result of a verify request. For a live room it checks the record-audio
 * permission. Without the permission, it counts the refusal on the WallTracker and requests it
 * again; from the second refusal on, it also shows a toast and reports a failed start. With the
 * permission, it tracks true; a non-live status tracks false.
 */
package app.live.tabs

import app.audio2.ErrorReporter
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.chatroom3.LiveRoomReporter
import app.live.model.LiveRoomStatus
import app.permission.PermissionRequester
import app.text.StringDecoder as ResourceBuilderHelper
import app.ui.AppUtils
import com.alnera.video.vibe.R

internal class RecordPermissionCallback(
    private val owner: WallTracker) : (LiveRoomStatus?) -> Unit {

    override fun invoke(status: LiveRoomStatus?) {
        // A null status changes nothing, including the counters.
        if (status == null) {
            return
        }
        if (status.isLive()) {
            val fragment = owner.fragment
            if (!AppUtils.hasPermissions(fragment.requireActivity(),
                    ResourceBuilderHelper.getString("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))) {
                owner.reported = true
                // reportCount is only ever incremented here, so it keeps growing across clicks.
                owner.reportCount++
                Logger.info(ResourceBuilderHelper.getString("Liv(eWa)llP*art+ySt,art-er"),
                    ResourceBuilderHelper.getString("no (REC)ORD*_AU+DIO, pe-rmi.ssi/on"))
                val s = fragment.getString(R.string.v6j)
                // 5003 is the request code passed along with the explanation text.
                PermissionRequester.request(
                    fragment.requireActivity(),
                    s,
                    5003,
                    ResourceBuilderHelper.getString("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"),
                )
                // after repeated refusals, also show the reason and report the failed start
                if (owner.reportCount >= 2) {
                    // On the first refusal the count is 1, so only the request is made. On the
                    // second the count is 2, adding the toast and the failure report.
                    ErrorReporter.showLongToast(s)
                    LiveRoomReporter.startLivePreview(ResourceBuilderHelper.getString("cli(ck_)sta*rt_+liv,e"),
                        ResourceBuilderHelper.getString("fai(led"),
                        ResourceBuilderHelper.getString("err(or:") + ResourceUtils.getString3(R.string.v6j))
                }
            } else {
                owner.trackFromLiveWall(true)
            }
        } else {
            owner.trackFromLiveWall(false)
        }
    }
}
