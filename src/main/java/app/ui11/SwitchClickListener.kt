package app.ui11

import android.app.Activity
import android.view.View

/**
 * Click listener that performs one of several actions on its target, selected by [kind].
 */
class SwitchClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The screen's back button closes the screen.
            0 -> (target as Activity).finish()
            else -> throw IllegalStateException("SwitchClickListener has no action for kind $kind")
        }
    }
}
