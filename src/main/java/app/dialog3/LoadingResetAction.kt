/*
 * Clears the adapter's highlight flag and forces a full redraw so the list reflects it.
 */
package app.dialog3

import app.signin.SignInDayItem

class LoadingResetAction(private val adapter: SignInDayItem) : Function0<Unit> {
    override fun invoke() {
        adapter.highlighted = false
        adapter.notifyDataSetChanged()
    }
}
