/*
 * Callback that sets a text view's content to each spannable builder it receives, null included.
 */
package app.roomlist

import android.text.SpannableStringBuilder
import android.widget.TextView

class CommentTextUpdater(val textView: TextView) : Function1<SpannableStringBuilder?, Unit> {

    override fun invoke(builder: SpannableStringBuilder?) {
        textView.setText(builder)
    }
}
