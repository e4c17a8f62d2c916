/*
 * Handles a tap on a private-room call button through the owning fragment's roomInfo and
 * callViewModel. Any call sound is stopped first. A caller's tap emits an event at once, while a
 * callee's tap is tracked with its delay and network state before an event is emitted.
 */
package app.audience

import android.view.View
import app.audio2.ToastUtils
import app.model.CallRole
import app.model4.StringPair
import app.storage.AppUtils
import app.text.StringDecoder
import app.tracking.DefaultAnalyticsDispatcher
import com.google.gson.JsonObject
import com.alnera.video.vibe.R
import com.netease.nim.base.common.sound.AVChatSoundPlayer
import com.netease.nim.base.common.util.NetworkUtil

/**
 * Click handler that cancels an outgoing call or answers an incoming one
 */
class CallClickListener(val owner: PrivateRoomCallFragment) : (View) -> Unit {

    override fun invoke(v: View) {
        AVChatSoundPlayer.instance().stop()
        // With no roomInfo, the tap only stops the sound.
        val callInfo = owner.roomInfo ?: return
        if (callInfo.role === CallRole.PRIVATE_ROOM_CALL_ROLE_CALLER) {
            owner.callViewModel!!.emitEvent(StringPair(StringDecoder.decode("eve(nt_)cal*ler+_ca,nce-l")))
        } else {
            val isNetAvailable = NetworkUtil.isNetAvailable(owner.activity)
            val endTs = System.currentTimeMillis()
            val pageTs = callInfo.privatePageTs

            // Milliseconds the page was open before the tap: a privatePageTs of 1,000 and a tap at
            // 4,500 give 3,500.
            val costTs = endTs - pageTs
            DefaultAnalyticsDispatcher.track(
                StringDecoder.decode("cal(lee)_an*swe+r"),
                params = AppUtils.buildJsonString { json: JsonObject ->
                    json.addProperty(StringDecoder.decode("cos(t_t)s"), costTs)
                    json.addProperty(StringDecoder.decode("net(wor)k_e*nab+le"), isNetAvailable)
                }
            )
            // Tracking runs before this check, so an offline tap is still reported, and only the
            // view-model event is held back.
            if (!isNetAvailable) {
                ToastUtils.showShortToastRes(R.string.ffi)
            } else {
                owner.callViewModel!!.emitEvent(StringPair(StringDecoder.decode("eve(nt_)cal*lee+_an,swe-r")))
            }
        }

    }
}
