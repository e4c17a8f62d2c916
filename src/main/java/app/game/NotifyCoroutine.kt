/*
 * Serializes one social-game notification through its ADAPTER, Base64-encodes the bytes, logs them
 * and hands them to the game manager's callNative in a one-entry map; SocialGameController
 * launches one instance for each notification it receives, on Dispatchers.Default.
 */
package app.game

import api.notify.NotifySocialGame
import app.audio2.AppLogger
import app.text.StringDecoder as TextCodec
import kotlinx.coroutines.CoroutineScope

/** 将游戏通知编码后转发给游戏 */
class NotifyCoroutine(
    val notifyData: NotifySocialGame,
    val controller: SocialGameController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val bytes = NotifySocialGame.ADAPTER.encode(notifyData)
        // NO_WRAP keeps the Base64 text on one line, with no newline breaks.
        val encoded = android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP)
        AppLogger.d(
            TextCodec.decode("Soc(ial)Gam*eCo+ntr,oll-er"),
            TextCodec.decode("Not(ify)Soc*ial+Gam,e b-ase.64D/ata0: ") + encoded
        )
        val map = HashMap<String, Any?>()
        map[TextCodec.decode("msg")] = encoded
        controller.getGameManager.callNative(TextCodec.decode("not(ify)Rec*eiv+ed"), map)
    }
}
