/*
 * Holds a transaction callback's ids and string map in mutable fields, with a labelled toString.
 */
package com.renvero.gptran.googleplay.network

import textformat.StringAppender as ErrorLogHelper2
import app.text.AppHelper
import textformat.StringAppender as LogFormatter

data class TranCallbackData(
    var mid: String?,
    var odrId: String?,
    var mapData: Map<String, String>?
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Tra(nCa)llb*ack+Dat,a(m-id="))
        LogFormatter.appendWithChild(builder, mid, ", o(drI)d=")
        LogFormatter.appendWithChild(builder, odrId, ", m(apD)ata*=")
        // appendAndBuild gets the builder, the map and the closing character, and its result is
        // the returned string.
        return ErrorLogHelper2.appendAndBuild(builder, mapData, ')')
    }
}
