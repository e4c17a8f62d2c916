/*
 * Serves as the failure handler for a URL load: it logs an error that includes the URL, then
 * passes the exception, stored callback and file name to n0.Fv.
 */
package com.opensource.svgaplayer

import app.log.AppLogger as DimensionUtils
import app.text.AppHelper
import java.net.URL

// Called when loading from the URL fails
class wb(
    private val url: URL,
    private val parser: n0,
    private val callback: n0.ox,
    private val fileName: String
) : Function1<Exception, Unit> {

    override fun invoke(exception: Exception) {
        val message1 = "===(===)===*===+===,= s-vga. fi/le:0 "
        val message2 = " do(wnl)oad* fa+il ,===-===.===/===0===1="
        // The URL is placed between the two cleaned message fragments.
        DimensionUtils.logError(
            AppHelper.removeMarkers("SVG(APa)rse*r"),
            AppHelper.removeMarkers(message1) + url + AppHelper.removeMarkers(message2)
        )
        // Hand the failure to n0.Fv
        n0.Fv(exception, callback, fileName)
    }
}
