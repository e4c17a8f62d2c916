package app.floating.mode

import android.view.Gravity

/**
 * The corner of its container a floating view starts in; [gravity] is the same corner as Android
 * Gravity flags.
 */
enum class PopupPosition(val gravity: Int) {
    LEFT_OR_BOTTOM(Gravity.START or Gravity.BOTTOM),
    RIGHT_OR_BOTTOM(Gravity.END or Gravity.BOTTOM),
    RIGHT_OR_TOP(Gravity.END or Gravity.TOP),
}
