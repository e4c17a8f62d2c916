/*
 * Makes the gift container in the activity visible and asks GiftSender to show a gift fragment
 * there under a fixed tag. The fragment arguments are supplied as a lambda. They carry the user id
 * both as a plain string and inside a MicGiftUserInfo, plus the scene.
 */
package com.alnera.video.vibe.internal.activity.login

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.audio2.Logger
import app.coroutine2.GiftSender
import app.text.AppHelper
import app.ui.util.ViewUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.data.MicGiftUserInfo

internal fun showGiftFragment(activity: AppCompatActivity, userId: String, scene: String) {
    // The container is shown first, and the fragment is then placed into the same R.id.oca.
    ViewUtils.show(activity.findViewById<FrameLayout>(R.id.oca))
    val manager = activity.supportFragmentManager
    GiftSender.showFragment(
        manager,
        R.id.oca,
        AppHelper.removeMarkers("gif(t_f)rag"),
        {
            Logger.info(
                AppHelper.removeMarkers("Com(Inf)oJs*Imp"),
                AppHelper.removeMarkers("sho(wGi)ftP*ane+l s,how-Gif.tVi/ew"),
            )
            val args = Bundle()
            args.putString(AppHelper.removeMarkers("own(er_)uid"), userId)
            args.putString(AppHelper.removeMarkers("sce(ne"), scene)
            // Only uid is set on the info object; its other fields keep their defaults.
            val info = MicGiftUserInfo()
            info.uid = userId
            args.putParcelable(AppHelper.removeMarkers("tar(get)_us*eri+nfo"), info)
            args
        },
    )
}
