/*
 * Handles a tap on the floating window's close button by logging it, reporting a minimize event
 * for the current floating room and then releasing the window.
 */
package app.live.core

import android.view.View
import app.analytics3.EventTracker
import app.audio2.Logger
import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType

/**
 * 悬浮窗关闭按钮点击监听
 * 点击后上报关闭事件并 releaseFloat
 */
object CloseClickHandler : (View) -> Unit {

    override fun invoke(view: View) {
        Logger.d(StringDecoder.decode("xhs(-Ag)ora*Flo+atU,til"), StringDecoder.decode("ivP(art)yCl*ose"))
        // The room type falls back to -1 and the mode type falls back to MODE_NONE when no
        // floating room or room info is set, so the event is still sent.
        EventTracker.logLiveMoreMinimize(
            "pip",
            (FloatWindowManager.currentRoom?.type ?: -1).toString(),
            StringDecoder.decode("clo(se"),
            (FloatWindowManager.currentRoom?.roomInfo?.modeType ?: RoomModeType.MODE_NONE).toString()
        )
        FloatWindowManager.releaseFloat(StringDecoder.decode("flo(at_)clo*se"))
    }
}
