/*
 * Invoking it opens the default pay flow from the held activity, with scene
 * EventScene.LimitStartParty and null as the third argument.
 */
package app.live.tabs

import androidx.fragment.app.FragmentActivity
import app.coroutine2.PayLauncher
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import kotlin.jvm.internal.Lambda

class LimitStartPartyTrigger(
    private val fragment: FragmentActivity
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val scene = EventScene.LimitStartParty
        PayLauncher.launchPayDefault(fragment, scene, null)
    }
}
