/*
 * Ignores the clicked view and calls handleMicStatus for the bound mic user with false.
 */
package app.live.mic2

import android.view.View
import com.alnera.video.vibe.live.data.LiveMicUserInfo

class MicUserRemoveAction(
    val controller: LiveMicPresenter2,
    val info: LiveMicUserInfo
) : (View?) -> Unit {

    override fun invoke(p1: View?) {
        controller.handleMicStatus(info, false)
    }
}
