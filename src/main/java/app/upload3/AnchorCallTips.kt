/*
 * Shows a tips dialog before calling an anchor that isExoticAnchor marks, using that anchor's
 * minutes, per-minute rate and avatar. showAnchorCallTipsForUser picks those values from a
 * UserInfo or an AnchorInfo and passes them to showAnchorCallTips. The callback either runs at
 * once or is handed to the dialog fragment, so any work that must follow belongs inside it.
 */
package app.upload3

import androidx.fragment.app.FragmentActivity
import app.audio2.ActivityTracker
import androidx.core.os.bundleOf
import app.text.AppHelper
import app.analytics3.EventTracker
import app.user.UserManager
import com.alnera.video.vibe.internal.dialog.AnchorCallTipsDialogFragment
import com.alnera.video.vibe.internal.dialog.AnchorCallTipsDialogParams
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo

object AnchorCallTips {
    @JvmStatic
    fun showAnchorCallTips(
        targetAvatar: String,
        exoticMinute: Int,
        validRate: Int,
        from: String,
        targetUid: String,
        callback: () -> Unit
    ) {
        // With no foreground FragmentActivity there is nowhere to host the dialog, so the callback
        // runs at once and no event is logged.
        val activity = ActivityTracker.foregroundActivity as? FragmentActivity
        if (activity == null) {
            callback()
            return
        }
        val supportFragmentManager = activity.supportFragmentManager
        val params = AnchorCallTipsDialogParams(
            duration = exoticMinute,
            pricePerMinute = validRate,
            targetAvatar = targetAvatar,
            selfAvatar = UserManager.getCurrentUserInfo()?.avatarUrl ?: AppHelper.removeMarkers(""),
            from = from,
            targetUid = targetUid
        )
        val tag = AppHelper.removeMarkers("Exo(tic)Anc*hor+Cal,lTi-psD.ial/og")
        // The tag check keeps a second dialog from stacking on one already shown. In that case, or
        // when the manager is destroyed, this call's callback is never run, but the show event
        // below is still logged.
        if (!supportFragmentManager.isDestroyed && supportFragmentManager.findFragmentByTag(tag) == null) {
            val dialog = AnchorCallTipsDialogFragment { callback() }
            // bundleOf accepts only types a Bundle can hold, so params must stay storable there.
            dialog.arguments = bundleOf(Pair(AppHelper.removeMarkers("par(ams"), params))
            dialog.show(supportFragmentManager, tag)
        }
        EventTracker.logExoticCallPopup(AppHelper.removeMarkers("sho(w"), params.from, params.targetUid)
    }

    @JvmStatic
    fun showAnchorCallTipsForUser(userInfo: UserInfo?, anchorInfo: AnchorInfo?, from: String, callback: () -> Unit) {
        // userInfo wins when both qualify; if neither is an exotic anchor, the callback runs
        // directly with no dialog and no event.
        if (userInfo?.isExoticAnchor() == true) {
            showAnchorCallTips(
                targetAvatar = userInfo.avatarUrl ?: AppHelper.removeMarkers(""),
                exoticMinute = userInfo.exoticMinute,
                validRate = userInfo.validRate,
                from,
                userInfo.uid.orEmpty(),
                callback
            )
            return
        } else if (anchorInfo?.isExoticAnchor() == true) {
            showAnchorCallTips(
                targetAvatar = anchorInfo.avatarUrl ?: AppHelper.removeMarkers(""),
                exoticMinute = anchorInfo.exoticMinute,
                validRate = anchorInfo.validRate,
                from,
                anchorInfo.anchorUid ?: AppHelper.removeMarkers(""),
                callback
            )
            return
        }

        callback()
    }
}
