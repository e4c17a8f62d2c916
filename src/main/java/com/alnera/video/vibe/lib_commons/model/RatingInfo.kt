/*
 * Selectable rating whose selection setter notifies an optional listener.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper

data class RatingInfo(val score: Double = 0.0) {

    var isSelect = false
        set(newValue) {
            field = newValue
            // Fires on every assignment, even when the value is unchanged; nothing happens while
            // onChanged is null.
            this.onChanged?.invoke(AppHelper.decodeString("isS(ele)ct"))
        }

    var onChanged: ((propertyName: String) -> Unit)? = null
}
