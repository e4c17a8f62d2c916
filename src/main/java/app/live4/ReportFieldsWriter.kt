/*
 * Writes a number and a boolean flag into the given JSON object under two marked keys, changing
 * that object in place.
 */
package app.live4

import com.google.gson.JsonObject

import app.text.removeMarkers

class ReportFieldsWriter(
    private val number: Long, private val flag: Boolean
) : Function1<JsonObject, Unit> {

    override fun invoke(json: JsonObject) {
        json.addProperty("cos(t_t)s".removeMarkers(), number)
        json.addProperty("net(wor)k_e*nab+le".removeMarkers(), flag)
    }
}
