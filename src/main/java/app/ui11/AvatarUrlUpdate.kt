/*
 * Applies a newly received avatar URL to the verification screen's user info, sends the updated
 * info to the user info view model, then closes the loading dialog.
 */
package app.ui11

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.RealNameVerifyActivity
import app.coroutine.intrinsics.CommonUtils
import app.home.UserProfileViewModel
import app.text.AppHelper

class AvatarUrlUpdate(private val owner: RealNameVerifyActivity) : (String?) -> Unit {
    override fun invoke(it: String?) {
        // A null or empty URL skips the whole update, but the loading dialog below is still
        // dismissed.
        it?.takeIf { it.isNotEmpty() }?.let { url ->
            if (owner.userInfo.isAnchor()) {
                owner.userInfo.avatarAuditStatus = AppHelper.removeMarkers("0")
                owner.userInfo.avatarAuditUrl = url
                if (CommonUtils.isInterviewee()) {
                    UserProfileViewModel.uploadAvatarFile(owner.verifyViewModel, url, null)
                }
            } else {
                owner.userInfo.avatarUrl = url
            }
            owner.userInfoViewModel.updateAvatar(owner.userInfo)
        }
        // Runs on both paths, whether or not a URL arrived.
        if (owner.getLoadingDialog().isShowing) {
            owner.getLoadingDialog().dismiss()
        }
    }
}
