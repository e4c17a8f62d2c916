/*
 * GiftButtonClickListener's panel path posts this 600 ms after a tap to make its view clickable
 * again.
 */
package app.liveroom.ui

import android.view.View

class GiftButtonReenabler(private val view: View) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
