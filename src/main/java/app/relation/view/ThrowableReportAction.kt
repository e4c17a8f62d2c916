/*
 * Error callback that ignores the throwable and hides the anchor fragment's tips layout.
 */
package app.relation.view

import app.ui10.hide

class ThrowableReportAction(private val owner: AnchorVideoCallFragment) : (Throwable) -> Unit  {
    override fun invoke(it: Throwable) {
        owner.tipsLayout.hide()
    }
}
