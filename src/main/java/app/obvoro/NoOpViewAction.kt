package app.obvoro

import android.view.View

/**
 * Click handler that does nothing.
 */
object NoOpViewAction : (View) -> Unit {
    /**
     * One shared instance serves every view; the argument is ignored.
     */
    override fun invoke(view: View) {
    }
}
