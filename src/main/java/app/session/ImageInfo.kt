/*
 * Holds an image's URL, pixel-free size fields, action strings and a JSON extra; string defaults
 * come from AppHelper.removeMarkers.
 */
package app.session

import app.text.AppHelper

data class ImageInfo(
    val url: String = AppHelper.removeMarkers(""),
    val width: Long = 0L,
    val height: Long = 0L,
    val action: List<String> = emptyList(),
    val extJson: String = AppHelper.removeMarkers(""),
)
