/*
 * Writes the value of each MicState it receives into the fragment view model's seatCount.
 */
package app.audience

import app.live.tools.MicState

class MicStatusUpdater(val fragment: PartyProfileFragment) : Function1<MicState, Unit> {
    override fun invoke(state: MicState) {
        fragment.partyViewModel.seatCount.value = state.value
    }
}
