package app.ui11

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.RealNameVerifyActivity
import config.AppConfig
import app.text.AppHelper

class AvatarUrlUpdate(private val owner: RealNameVerifyActivity) : (String?) -> Unit {
    override fun invoke(it: String?) {
        // A null or empty url skips the update, but the loading dialog is still dismissed.
        it?.takeIf { it.isNotEmpty() }?.let { url ->
            if (owner.userInfo.isAnchor()) {
                owner.userInfo.avatarAuditStatus = AppHelper.removeMarkers("0")
                owner.userInfo.avatarAuditUrl = url
                if (AppConfig.isInterviewee()) {
                    owner.verifyViewModel.uploadAvatarFile(url, null)
                }
            } else {
                owner.userInfo.avatarUrl = url
            }
            owner.userInfoViewModel.updateAvatar(owner.userInfo)
        }
        if (owner.loadingDialog.isShowing) {
            owner.loadingDialog.dismiss()
        }
    }
}
