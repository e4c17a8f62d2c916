/*
 * Colours two tab labels so that the tab whose text matches the selected name gets the selected
 * colour and the other gets the unselected one.
 */
package com.alnera.video.vibe.internal.dialog

import android.widget.TextView
import app.upload3.StatusViews
import com.alnera.video.vibe.R

object TabHighlighter {

    /**
     * Matching compares the displayed text, so if both tabs show the same text only tab1 is
     * highlighted, and an unknown name leaves both unselected.
     */
    fun highlightSelected(tab1: TextView, tab2: TextView, tab: String) {
        if (tab == tab1.text.toString()) {
            tab1.setTextColor(StatusViews.getColorValue(R.color.cfa))
            tab2.setTextColor(StatusViews.getColorValue(R.color.a0z))

        } else if (tab == tab2.text.toString()) {
            tab1.setTextColor(StatusViews.getColorValue(R.color.a0z))
            tab2.setTextColor(StatusViews.getColorValue(R.color.cfa))

        } else {
            tab1.setTextColor(StatusViews.getColorValue(R.color.a0z))
            tab2.setTextColor(StatusViews.getColorValue(R.color.a0z))
        }
    }
}
