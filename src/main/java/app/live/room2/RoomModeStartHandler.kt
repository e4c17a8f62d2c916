/*
 * Click handler that starts live once the single permission it checks is granted, and otherwise
 * requests that permission. It shares owner.permissionDenyCount with PermissionRequestHandler: a
 * grant resets it to 0, and each denied click adds one. The selected tab's type goes to startLive,
 * or 2 when no tab is selected.
 */
package app.live.room2

import android.view.View
import app.fileutil.FileUtils
import app.permission.PermissionRequester
import app.chatroom3.LiveRoomReporter
import app.text.AppHelper
import app.ui.AppUtils
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import com.alnera.video.vibe.R

class RoomModeStartHandler(
    private val owner: LiveRoomFragment,
) : (View) -> Unit {
    override fun invoke(p1: View) {
        val owner = owner
        // This flag is set before the permission check, so it is true even when the start does not
        // happen.
        owner.roomModeStartClicked = true
        val hasPermissions = AppUtils.hasPermissions(owner.requireActivity(), AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))
        val defaultType = 2
        if (hasPermissions) {
            owner.permissionDenyCount = 0
            val selected = owner.roomViewModel.selectedTab.value
            owner.startLive(selected?.type ?: defaultType)
        } else {
            owner.permissionDenyCount++
            Logger.info(LiveRoomFragment.TAG, AppHelper.removeMarkers("no (REC)ORD*_AU+DIO, pe-rmi.ssi/on"))
            val message = owner.getString(R.string.v6j)
            PermissionRequester.request(owner.requireActivity(), message, 5003,
                AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")
            )
            // From the second denied click on (count 2, 3, ...), it also shows a toast and reports
            // a failed preview start.
            if (owner.permissionDenyCount >= 2) {
                ToastUtils.showLongToast(message)
                LiveRoomReporter.startLivePreview(AppHelper.removeMarkers("cli(ck_)sta*rt_+liv,e"), AppHelper.removeMarkers("fai(led"),
                    AppHelper.removeMarkers("err(or:") + ResourceUtils.getString3(R.string.v6j)
                )
            }
        }
        FileUtils.hideKeyboard(owner.requireActivity())
    }
}
