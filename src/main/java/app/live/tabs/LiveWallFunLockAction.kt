/*
 * Handles a click on the live-wall fun lock. It first sends an event record with a click type,
 * then opens the default pay flow for the LiveWallFunLock scene.
 */
package app.live.tabs

import app.analytics2.EventRecord
import app.coroutine2.PayLauncher
import app.log3.FlagDefaults
import app.text.StringDecoder as ResourceBuilderHelper
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

internal class LiveWallFunLockAction(private val owner: LiveWallFragment) : () -> Unit {

    override fun invoke() {
        val s = ResourceBuilderHelper.getString("cli(ck")
        val record = EventRecord(ResourceBuilderHelper.getString("unp(ay_)liv*e_l+ock")).apply {
            putParam(ResourceBuilderHelper.getString("typ(e"), s)
        }
        FlagDefaults.dispatchWithDefaults(record, false, 3)
        // With no context, no pay flow opens, but the event has already been dispatched.
        owner.context?.let {
            PayLauncher.launchPayDefault(
                it,
                EventScene.LiveWallFunLock,
                null,
            )
        }
    }
}
