package confirm

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Tap on the note row of the confirm dialog (AppUtils.showConfirmDialog): flips [checked] and
 * shows [checkedIcon] at the row's start while it is set, [uncheckedIcon] while it is not. The
 * dialog's buttons hand the flag to their callbacks ([ConfirmClick], [CancelClick]).
 */
class ContentToggleListener(
    private val checked: Ref.BooleanRef,
    private val row: TextView,
    private val checkedIcon: Drawable?,
    private val uncheckedIcon: Drawable?
) : (View) -> Unit {
    override fun invoke(view: View) {
        checked.element = !checked.element
        row.setCompoundDrawablesRelative(if (checked.element) checkedIcon else uncheckedIcon, null, null, null)
    }
}
