package tabstyle

import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Styles a tab's title for its selection state. Worked out from GiftPanelView.updateTabStyle,
 * which passes the tab's title view (R.id.go8), whether the tab is selected, the colour resource
 * for that state and the text size in sp: the title takes that colour and size, and the view's
 * selected state follows the tab's.
 */
object TabTextStyle {

    @JvmStatic
    fun update(textView: TextView, isSelected: Boolean, colorRes: Int, textSizeSp: Float) {
        textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        textView.isSelected = isSelected
    }
}
