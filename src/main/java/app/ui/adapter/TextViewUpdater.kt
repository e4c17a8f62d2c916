/*
 * Callback that puts a finished SpannableStringBuilder into the TextView it was built with.
 */
package app.ui.adapter

import android.text.SpannableStringBuilder
import android.widget.TextView

class TextViewUpdater(private val textView: TextView) : (SpannableStringBuilder) -> Unit {
    override fun invoke(spannableString: SpannableStringBuilder) {
        textView.text = spannableString
    }
}
