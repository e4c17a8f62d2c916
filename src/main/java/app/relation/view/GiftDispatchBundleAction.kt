/*
 * Builds the argument Bundle for sending a gift from a call chat page. The Bundle holds the
 * channel id, a fixed scene, the video container's view id as the effect target, a MicGiftUserInfo
 * with the target's id, nickname and avatar, and a flag set to true.
 */
package app.relation.view

import app.relation.view.FunctionEntrance as BaseCallChatFragment

import android.os.Bundle
import app.audio2.AppLogger
import app.text.AppHelper
import com.alnera.video.vibe.live.data.MicGiftUserInfo

class GiftDispatchBundleAction(private val fragment: BaseCallChatFragment) : () -> Bundle {
    override fun invoke(): Bundle {
        // The channel id is read once, so the log line and the bundle carry the same value,
        // including null.
        val channelId: String? = fragment.data?.channelId
        AppLogger.info(
            fragment.logTag,
            "${" di(spa)tch* ch+ann,elI-d "}${channelId}${" to( Gi)ftU*til"}"
        )
        return Bundle().apply {
            putString(AppHelper.removeMarkers("cha(nne)lId"), channelId)
            putString(AppHelper.removeMarkers("sce(ne"), AppHelper.removeMarkers("cal(lin)g"))
            putInt(
                AppHelper.removeMarkers("eff(ect)_id"),
                fragment.videoContainer?.id ?: 0
            )
            putParcelable(
                AppHelper.removeMarkers("tar(get)_us*eri+nfo")
            , MicGiftUserInfo().apply {
                    // Each user field stays null when data or userProperties is null, because the
                    // safe calls yield null.
                    uid = fragment.data?.targetUid
                    nickName = fragment.userProperties?.nickName
                    avatarUrl = fragment.userProperties?.avatarUrl
                }
            )
            putBoolean(AppHelper.removeMarkers("use(_ne)w_c*omb+o"), true)
        }
    }
}
