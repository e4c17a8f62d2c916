/*
 * Click listener that blocks repeat taps: it disables clicks on the view, runs the action, and
 * re-enables clicks 600 ms later.
 */
package app.obvoro

import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    view: ImageView,
    val action: (Int) -> Unit,
    val ref: Ref.IntRef
) : View.OnClickListener {
    val view: View = view

    override fun onClick(clickedView: View) {
        view.isClickable = false
        // ref.element is read at click time, so later writes to the shared IntRef are seen.
        action(ref.element)
        view.postDelayed(EnableClick(view), 600)
    }

    class EnableClick(val view: View) : Runnable {
        override fun run() {
            view.setClickable(true)
        }
    }
}
