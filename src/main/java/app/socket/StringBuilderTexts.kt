package app.socket

import app.text.AppHelper

/**
 * Appends [value], then the (marked) [text] that follows it, to this builder.
 */
fun StringBuilder.appendTexts(value: Any?, text: String) {
    append(value)
    append(AppHelper.removeMarkers(text))
}
