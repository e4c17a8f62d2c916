/*
 * Holds the basic figures for matching, read from JSON: the price, a list of picture strings, the
 * free-chance count and the online anchor count.
 */
package com.alnera.video.vibe.lib_commons.model

import app.format.TaskFailureLogger
import androidx.appcompat.app.EW
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

/**
 * price has no default, so Kotlin callers must always pass it.
 */
data class MatchBaseInfo(
    @SerializedName("price")
    var price: Int,
    @SerializedName("pics_on_earth")
    var picsOnEarth: ArrayList<String> = arrayListOf(),
    @SerializedName("free_chance")
    var freeChance: Int = 0,
    @SerializedName("online_anchor")
    var anchorCnt: Int = 0
) {

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Mat(chB)ase*Inf+o(p,ric-e="))
        EW.Fv(builder, price, ", p(ics)OnE*art+h=")
        // Appends the list through its own toString, which prints the elements in brackets, such
        // as "[a, b]".
        builder.append(picsOnEarth)
        builder.append(AppHelper.removeMarkers(", f(ree)Cha*nce+="))
        EW.Fv(builder, freeChance, ", a(nch)orC*nt=")
        return TaskFailureLogger.appendIntWithSuffix(builder, anchorCnt, ')')
    }
}
