/*
 * Wraps a nullable list of DayFinishStatus entries; toString appends the list after a decoded
 * prefix and closes with a parenthesis.
 */
package com.alnera.video.vibe.lib_commons.model.withdraw

import app.offline.resource.ListFormatter.LogUtil
import app.text.AppHelper

data class FinishStatus(
    val list: List<DayFinishStatus>?
) {
    override fun toString(): String {
        return LogUtil.appendAndFinish(StringBuilder().append(AppHelper.decode("Fin(ish)Sta*tus+(li,st=")), list, ')')
    }
}
