/*
 * Finishes a game load: on 200 it marks the holder succeeded, reports success and updates the
 * resource listener; any other code goes to onFailure unchanged.
 */
package app.game3

import app.bridge4.ResultCallback
import app.locator.Services

class LoadResultHandler(private val context: GameViewHolder, private val callback: ResultCallback?) : Function2<Int, String, Unit> {
    override fun invoke(result: Int, msg: String) {
        if (result == 200) {
            context.succeeded = true
            callback?.onSuccess()
            Services.ResourceHelper.updateResourceListener(context.gameConfig.engine.id, context.startTimeMillis.toString(), false, true)
        } else {
            callback?.onFailure(result, msg)
        }
    }
}
