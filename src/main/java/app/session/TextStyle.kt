/*
 * Styling for one text run: content, colours, font family and size, plus an extra string; string
 * defaults come from AppHelper.removeMarkers and fontSize from 0.
 */
package app.session

import app.text.AppHelper

data class TextStyle(
    val content: String = AppHelper.removeMarkers(""),
    val color: String = AppHelper.removeMarkers(""),
    val backgroundColor: String = AppHelper.removeMarkers(""),
    val fontFamily: String = AppHelper.removeMarkers(""),
    val fontSize: Long = 0L,
    val extra: String = AppHelper.removeMarkers(""),
)
