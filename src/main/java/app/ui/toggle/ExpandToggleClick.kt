package app.ui.toggle

import android.view.View
import kotlin.jvm.functions.Function1

class ExpandToggleClick(private val target: TipPopupWindow) : Function1<View?, Unit?> {
    /**
     * onDismiss runs before the selected state flips, so the callback sees the state from before
     * this click.
     */
    override fun invoke(view: View?) {
        val popupWindow = target

        // Invoke any onDismiss callback immediately
        popupWindow.onDismiss?.invoke()

        // Toggle the selected state
        popupWindow.setSelectedIcon(!popupWindow.selected)
    }
}
