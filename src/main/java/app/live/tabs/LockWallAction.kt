/*
 * Opens the default pay flow for the LiveWallLock scene, and does nothing when the fragment has no
 * context.
 */
package app.live.tabs

import app.coroutine2.PayLauncher
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

internal class LockWallAction(private val owner: LiveWallFragment) : () -> Unit {

    override fun invoke() {
        owner.context?.let {
            PayLauncher.launchPayDefault(
                it,
                EventScene.LiveWallLock,
                null,
            )
        }
    }
}
