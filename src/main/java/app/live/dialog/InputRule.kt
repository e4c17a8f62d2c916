package app.live.dialog

import android.text.InputFilter
import com.alnera.video.vibe.R

/**
 * What a bottom input dialog (InputDialogFactory.createInputDialog) edits: the title shown above the
 * field, the longest text it keeps (MaxLengthWatcher cuts longer text and toasts) and the filters
 * the field gets on each edit. InputConfirmClickListener hands the rule back to the confirm callback
 * with the text, so the callback knows which field was edited.
 *
 * The constants are in order of first use: Title (the live cover's title, TitleDialogAction and
 * GiftTipDialog), then Announcement (the game room's announcement, AnnouncementDialog).
 * A title is one line (PlainInputFilter drops line breaks) of at most 20 characters, the length
 * MaxLengthWatcher's own example names; an announcement keeps its line breaks and may run to
 * 100 characters.
 */
enum class InputRule(val title: Int, val maxLength: Int, private val singleLine: Boolean) {
    Title(R.string.input_rule_title, 20, true),
    Announcement(R.string.input_rule_announcement, 100, false);

    /** A fresh array each call, as EditText.setFilters keeps the array it is given. */
    val filters2: Array<InputFilter>
        get() = if (singleLine) arrayOf(PlainInputFilter()) else emptyArray()
}
