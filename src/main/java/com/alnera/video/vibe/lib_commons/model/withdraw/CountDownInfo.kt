/*
 * Holds a nullable countdown Long; toString prints a decoded prefix, the value or null, then a
 * closing parenthesis.
 */
package com.alnera.video.vibe.lib_commons.model.withdraw

import app.text.AppHelper

data class CountDownInfo (
    val countDown: Long?,
) {
    override fun toString(): String {
        return AppHelper.decode("Cou(ntD)own*Inf+o(c,oun-tDo.wn=") + countDown + ")"
    }
}
