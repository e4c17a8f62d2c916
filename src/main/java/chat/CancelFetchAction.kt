/*
 * Hides the gift selection layout, then cancels the pending network call if one exists.
 */
package chat

import ui.hide

class CancelFetchAction(val screen: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        screen.selectGiftLayout.hide()
        screen.netCall?.cancel(null)
    }
}
