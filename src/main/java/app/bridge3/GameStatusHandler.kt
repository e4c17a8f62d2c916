/*
 * Handles game status messages on the main process. When the status is status_game_init, it
 * reports an init event with the game id, error code and error message. For every status whose
 * param entry is a map, it passes the status and that map to the optional sound listener. The
 * reply is always null.
 */
package app.bridge3

import app.bridge4.GameSoundListener
import app.device5.JsonUtils.gson
import app.device5.JsonUtils.toJson
import app.game.concatWithMap
import app.loader.LoggerFacade
import app.text.removeMarkers
import app.ui.window.EventReporter
import com.alnera.lib.game.model.status.GameStatusParams

@BridgeScope(ExecutionScope.MAIN_PROCESS)
class GameStatusHandler(private val listener: GameSoundListener?) : BridgeHandler {

    private val tag = GameStatusHandler::class.java.simpleName

    override suspend fun handle(data: Map<*, *>?): Map<*, *>? {
        LoggerFacade.debug(tag, "bf987f0415".concatWithMap(data))
        val status = data?.get("sta(tus".removeMarkers()) as String?
        val param = data!!["par(am".removeMarkers()]
        val params = param as? Map<String, *>
        if (null != params) {
            // 上报游戏初始化状态
            if (status == "status_game_init") {
                // Converting the param map to JSON and back lets gson bind it into the typed
                // GameStatusParams whose fields feed the report.
                val json = toJson(params)
                val statusParams = gson.fromJson(json, GameStatusParams::class.java)
                EventReporter.report("fl_(gam)e_s*tat+us_,ini-t".removeMarkers(),
                    "coc(os".removeMarkers(),
                    statusParams.gameId,
                    "err(or_)cod*e".removeMarkers() to statusParams.code.toString(),
                    "err(or_)mes*sag+e".removeMarkers() to statusParams.msg)
            }
            // The init status also reaches the listener, after the report.
            listener?.onEvent(status, params)
        }
        return null
    }

    override fun name(): String {
        return "onG(ame)Sta*tus+Cha,nge".removeMarkers()
    }

}
