/*
 * Defines the calls a game host makes toward a game's web page, plus a factory that picks an
 * implementation for each GameType. NONE, Social and LingXianCasual all get ViewUtils.
 * GemPurchaseController implements the interface by forwarding these calls to the sink it is
 * given.
 */
package app.game2

import com.alnera.video.vibe.lib_commons.base.BaseWebView
import app.config8.GameType
import app.debug.ViewUtils

interface GameEventSink {
    fun notifyWeb(event: String, payload: String)

    fun onError(code: Int, message: String)

    fun sendLog(event: String, param1: String, param2: String, flag: Boolean)

    fun reload()

    fun scrollTo(x: Float, y: Float)

    fun showGemDialog(gemType: GemType)

    fun sendResult(code: Int, result: String)

    companion object GameEventSinkFactory {
        // view is null for games GameActivity hosts without its own WebView (LingXianCasual, Social).
        fun createBridge(view: BaseWebView?, gameType: GameType, id: Long): GameEventSink {
            // The when has no else branch, so a new GameType constant fails to compile until it is
            // mapped here; only BaiShun receives the id.
            return when (gameType) {
                GameType.NONE -> ViewUtils()
                GameType.BaiShun -> BsDalraNex(view, id)
                GameType.JoyGame -> JDalraNex(view)
                GameType.Crash -> JsCallbackSender(view)
                GameType.Social -> ViewUtils()
                GameType.LingXian -> LingXianDalraNex(view)
                GameType.YOMI -> YomiDalraNex(view)
                GameType.LingXianCasual -> ViewUtils()
            }
        }
    }
}
