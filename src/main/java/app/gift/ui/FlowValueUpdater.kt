/*
 * Copies the status change's in-progress flag into the shared inProgress state and ignores the
 * Boolean argument.
 */
package app.gift.ui

import melrara.MelraRaStatusChange

class FlowValueUpdater(private val state: FetchResult) : Function2<MelraRaStatusChange, Boolean, Unit> {
    override fun invoke(melraRaStatusChange: MelraRaStatusChange, someBoolean: Boolean) {
        state.inProgress.value = melraRaStatusChange.isInProgress()
    }
}
