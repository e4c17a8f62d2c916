/*
 * Starts a private call when the audio permission, named by a string built with
 * AppHelper.removeMarkers, is already granted. Otherwise it sets pendingAutoCall and requests that
 * permission with request code 5007 and the R.string.v6j text.
 */
package chat

import app.permission.PermissionRequester
import app.text.AppHelper
import com.alnera.video.vibe.R

class RecordAudioPermissionAction(private val owner: ChatFragment) : () -> Unit {
    override fun invoke() {
        if (PermissionRequester.hasPermissions(owner.requireActivity(), AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))) {
            owner.initiatePrivateCall()
        } else {
            owner.pendingAutoCall = true
            PermissionRequester.requestPermission(owner.requireActivity(), owner.getString(R.string.v6j), 5007, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))
        }
    }
}
