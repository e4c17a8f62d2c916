/*
 * Makes the given view clickable again when run. It ends a temporary tap lock.
 */
package app.liveroom.ui

import android.view.View

class EnableClickRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
