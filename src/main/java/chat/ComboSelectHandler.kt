/*
 * Forwards the index from a view callback to the panel's gift selection.
 */
package chat

import android.view.View

class ComboSelectHandler(private val panel: GiftPanelView) : (View, Int) -> Unit {
    override fun invoke(view: View, index: Int) {
        panel.selectGift(index)
    }
}
