/*
 * Handles clicks on the video tab by showing the unlock pay dialog in the tab's activity. On each
 * click it reuses a VideoUnlockDialog already registered under its tag. Otherwise it builds a new
 * one whose arguments hold the VideoTab scene, a null target uid and an empty PayExtraInfo, then
 * commits the transaction.
 */
package app.video2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.storage.ActivityUtils
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import pay.dialog.VideoUnlockDialog

// Opens the video unlock pay dialog from the video tab.
class VideoTabClickHandler(private val fragment: VideoTabFragment) : Function1<View, Unit> {
    override fun invoke(v: View) {
        val DEFAULT_INDEX = VideoTabFragment.DEFAULT_INDEX
        val fm = fragment.activity
        val scene = EventScene.VideoTab
        val extra = PayExtraInfo()
        // Nothing happens when ActivityUtils reports the activity gone; the !! below assumes this
        // check has ruled out a null activity.
        if (!ActivityUtils.isGone(fm)) {
            val fm2 = fm!!.supportFragmentManager
            val ft = fm2.beginTransaction()
            val prev = fm2.findFragmentByTag(AppHelper.decode("Vid(eoU)nlo*ckP+ayD,ial-og"))
            // A fragment under this tag that is not a VideoUnlockDialog is left alone, and a new
            // dialog is added under the same tag.
            if (prev is VideoUnlockDialog) ft.show(prev) else {
                val f: Fragment = VideoUnlockDialog()
                val args = Bundle().apply {
                    putSerializable(AppHelper.decode("pay(_sc)ene"), scene)
                    // Stores an explicit null, so anything reading the target uid key gets null.
                    putString(AppHelper.decode("pay(_ta)rge*t_u+id"), null as String?)
                    putParcelable(AppHelper.decode("pay(_ex)tra*_in+fo"), extra)
                }
                f.arguments = args
                // Container id 0 adds the fragment without placing it into a view container.
                ft.add(0, f, AppHelper.decode("Vid(eoU)nlo*ckP+ayD,ial-og"))
            }
            // Commits even after the activity has saved its state.
            ft.commitAllowingStateLoss()
        }
    }
}
