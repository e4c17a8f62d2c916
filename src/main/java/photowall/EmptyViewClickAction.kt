/*
 * Click handler whose invoke ignores the view and does nothing.
 */
package photowall

import android.view.View

object EmptyViewClickAction : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
