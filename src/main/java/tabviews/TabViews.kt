package tabviews

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

/**
 * Builds the title view of a TabLayout tab (MultiCallback's tab strategy): the title text in the
 * colour of the tab's selected state.
 */
object TabViews {

    /** The title colour of a selected (white) or an unselected (half-white) tab. */
    @JvmStatic
    fun textColor(selected: Boolean): Int = if (selected) Color.WHITE else Color.argb(128, 255, 255, 255)

    /** Puts a title view with [textRes] in [textColor] into [tab] as its custom view, bold when [selected]. */
    @JvmStatic
    fun bindTab(inflater: LayoutInflater, tab: TabLayout.Tab, textRes: Int, selected: Boolean, textColor: Int) {
        val title = TextView(inflater.context)
        title.setText(textRes)
        title.setTextColor(textColor)
        title.paint.isFakeBoldText = selected
        tab.customView = title
    }
}
