package component

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads a view by the system bars' insets on the chosen sides, on top of the padding it already has.
 */
object WindowInsetsUtil {
    /**
     * horizontal pads left and right, top pads by the status bar, bottom by the navigation bar.
     */
    @JvmStatic
    fun applyWindowPadding(view: View, horizontal: Boolean, top: Boolean, bottom: Boolean) {
        val left = view.paddingLeft
        val topPadding = view.paddingTop
        val right = view.paddingRight
        val bottomPadding = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                left + if (horizontal) bars.left else 0,
                topPadding + if (top) bars.top else 0,
                right + if (horizontal) bars.right else 0,
                bottomPadding + if (bottom) bars.bottom else 0
            )
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
