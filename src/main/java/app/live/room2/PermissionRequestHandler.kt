/*
 * Click handler that logs a stored boolean, checks two permissions, and then either starts live or
 * asks for them. A grant resets owner.permissionDenyCount to 0 and starts live with the selected
 * tab's type, or 0 when no tab is selected. A denial adds one to the count and requests both
 * permissions again. The count is shared with RoomModeStartHandler. The keyboard is hidden after
 * either branch.
 */
package app.live.room2

import android.view.View
import app.storage.KvStore
import app.fileutil.FileUtils
import app.permission.PermissionRequester
import app.chatroom3.LiveRoomReporter
import app.text.AppHelper
import app.ui.AppUtils
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import com.alnera.video.vibe.R

class PermissionRequestHandler(
    private val owner: LiveRoomFragment,
) : (View) -> Unit {
    override fun invoke(p1: View) {
        val tag = LiveRoomFragment.TAG
        Logger.info(
            tag,
            AppHelper.removeMarkers("cal(l e)nab*le:") +
                KvStore.getBoolean2(AppHelper.removeMarkers("key(_ca)ll_*abi+lit,y"), true)
        )
        val owner = owner
        val hasPermissions = AppUtils.hasPermissions(owner.requireActivity(), AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A"),
            AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")
        )
        if (hasPermissions) {
            owner.permissionDenyCount = 0
            val selected = owner.roomViewModel.selectedTab.value
            owner.startLive(selected?.type ?: 0)
        } else {
            owner.permissionDenyCount++
            Logger.info(tag, AppHelper.removeMarkers("no (CAM)ERA* or+ RE,COR-D_A.UDI/O p0erm1iss2ion"))
            val message = owner.getString(R.string.v3_)
            PermissionRequester.request(owner.requireActivity(), message, 5001,
                AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A"), AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")
            )
            // Example: the first denied click leaves the count at 1 and only makes the request.
            // The second makes it 2 and also shows the message as a long toast and reports a
            // failed start.
            if (owner.permissionDenyCount >= 2) {
                ToastUtils.showLongToast(message)
                LiveRoomReporter.startLivePreview(AppHelper.removeMarkers("cli(ck_)sta*rt_+liv,e"), AppHelper.removeMarkers("fai(led"),
                    AppHelper.removeMarkers("err(or:") + ResourceUtils.getString3(R.string.v3_)
                )
            }
        }
        FileUtils.hideKeyboard(owner.requireActivity())
    }
}
