/*
 * Re-enables clicks on a view. HangUpClickListener posts it 600 ms after a tap.
 */
package app.relation.view

import android.view.View

class ClickRestoreRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
