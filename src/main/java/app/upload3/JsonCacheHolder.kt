/*
 * Holds a shared map of cached JSON objects, a lazily created Gson instance, and a lock object.
 */
package app.upload3

import com.google.gson.Gson
import com.google.gson.JsonElement

object JsonCacheHolder {

    val jsonCache: HashMap<String, Map<String, JsonElement>> = HashMap()

    val gson: Gson by lazy { Gson() }

    val lock = Any()
}
