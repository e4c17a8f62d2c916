/*
 * Click handler that stops the shared AVChatSoundPlayer, then emits a call event built from a
 * marked string through the host's callViewModel.
 */
package app.audience

import android.view.View
import app.model4.StringPair as CallEvent
import app.text.AppHelper
import com.netease.nim.base.common.sound.AVChatSoundPlayer

class StopSoundClick(private val host: PrivateRoomCallFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        AVChatSoundPlayer.instance().stop()
        host.callViewModel.emitEvent(CallEvent(AppHelper.removeMarkers("eve(nt_)cal*lee+_re,jec-t")))
    }
}
