/*
 * Handles the confirm tap of a TextEditActivity. It saves the trimmed input when it differs from
 * initialText, closes the screen when the text is unchanged, and does nothing for empty input.
 */
package app.textedit

import android.view.View
import android.widget.TextView
import app.strings.StringUtils2

class ConfirmClickListener(
    private val view: TextView,
    private val activity: TextEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Blocks repeated taps until the delayed post at the end re-enables the view 600 ms later,
        // whichever branch ran.
        view.isClickable = false

        val activity = activity
        val text = activity.inputField.text?.let { StringUtils2.trim(it) }
        val trimmed = text.toString()
        if (trimmed.isNotEmpty()) {
            if (activity.initialText != trimmed) {
                // The loading dialog stays up until an observer set in onPreCreate dismisses it.
                activity.dialogLazy.show()
                activity.saveText(trimmed)
            } else {
                activity.finish()
            }
        }

        view.postDelayed({ view.isClickable = true }, 600)
    }
}
