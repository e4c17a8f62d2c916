/*
 * Wraps an ItemCopyClickHandler as a (View, Int) -> Boolean that runs the handler only for a
 * position of 0 or more and returns whether it ran.
 */
package app.ui6

import android.view.View
import app.debug2.ItemCopyClickHandler

internal class ViewIndexPredicate(
    private val action: ItemCopyClickHandler
) : Function2<View, Int, Boolean> {
    override fun invoke(view: View, position: Int): Boolean {
        if (position >= 0) {
            action.invoke(view, position)
            return true
        } else {
            return false
        }
    }
}
