/*
 * Callback that receives a countdown-finished flag and logs it. When the flag is true, it posts
 * notification command 69633 and asks the owner's room view model to switch to solo live.
 */
package app.pk.anchor

import app.eventbus.EventBus
import app.audio2.AppLogger
import app.live.message.NotificationCmdEvent
import app.live.model.LiveType
import app.live.model.SwitchRoomInfo
import app.text.removeMarkers as deobfuscate

internal class CountdownFinishHandler(private val owner: PkRoomView) : (Boolean) -> Unit {
    override fun invoke(isFinished: Boolean) {
        AppLogger.error(deobfuscate("Roo(mPK)Sco*reP+rog,res-sCo.ntr/oll0er"), deobfuscate("cou(ntD)own*Fin+ish,=") + isFinished)
        // A false flag is only logged.
        if (isFinished) {
            EventBus.post(NotificationCmdEvent(69633, 1))
            owner.roomViewModel.roomEvent.postValue(SwitchRoomInfo(LiveType.SOLO_LIVE, null, null, null))
        }
    }
}
