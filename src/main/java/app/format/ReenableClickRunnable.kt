/*
 * Posted by PreviewItemClickListener to make its view clickable again.
 */
package app.format

import android.view.View

class ReenableClickRunnable(
    @JvmField val view: View
) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
