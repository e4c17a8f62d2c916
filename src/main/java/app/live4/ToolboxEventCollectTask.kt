package app.live4

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlin.coroutines.Continuation

/**
 * Coroutine body that keeps the toolbox's sound item in step with the call page's sound switch.
 * [events] is SoundEvents.soundSwitch, which VideoCallPage posts each time the user flips the
 * call's sound after saving the new state under the sound-open key; every post then runs
 * [ToolboxPanel.toggleSound], which flips the panel's sound flag (read from that key at the last
 * menu build) to the saved state, stores it and redraws the sound item. A post made before the
 * collection starts was already read by that build, so it is skipped. Worked out from
 * ToolboxPanel.observeRoomInfo (launched in the owner's lifecycle scope) and its collectRefreshFlow
 * (each emission toggles the sound, the value is ignored).
 */
class ToolboxEventCollectTask(
    val events: LiveData<Any>,
    val completion: Continuation<*>?,
    val panel: ToolboxPanel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val seen = if (events.value != null) 1 else 0
        events.asFlow().drop(seen).collect { panel.toggleSound() }
    }
}
