/*
 * Reads typed config values from an optional JSON element and returns the caller's default
 * whenever a key is absent or the JSON is missing or not an object. Each typed getter goes through
 * findValue, which wraps the matching JSON element in a JsonConfigValue and keeps it in a
 * per-instance map, so later reads of the same key skip the JSON lookup. A debug message goes
 * through LoggerHolder's logger at construction when no JSON was given, and on every lookup that
 * misses.
 */
package app.cloudconfig

import app.cloudconfig.api.ConfigReader
import app.cloudconfig.api.ConfigValue
import app.text.removeMarkers
import com.google.gson.JsonElement
import java.util.HashMap

internal class ConfigValues constructor(
    sectionName: String,
    functionName: String,
    private val json: JsonElement?
) : ConfigReader {

    private val tag = "Def(aul)tFu*nct+ion".removeMarkers()
    /**
     * Only found keys are stored, so a missing key is looked up and logged again on each call.
     */
    private val cache: HashMap<String, ConfigValue> by lazy { HashMap<String, ConfigValue>() }

    init {
        if (json == null && LoggerHolder.logger != null) {
            LoggerHolder.logger?.also {
                it.d(
                    tag, "sec(tio)nKe*y=".removeMarkers() + sectionName +
                            ", f(unc)tio*nKe+y=".removeMarkers() + functionName +
                            ", r(emo)teJ*son+Ele,men-t i.s e/mpt0y!".removeMarkers()
                )
            }
        }
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // The default applies whenever the lookup or the conversion yields null.
        return findValue(key)?.asBoolean() ?: defaultValue
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return findValue(key)?.asInt() ?: defaultValue
    }

    /**
     * Not an override, so it is reachable only through the concrete ConfigValues type.
     */
    fun getLong(key: String, defaultValue: Long): Long {
        return findValue(key)?.asLong() ?: defaultValue
    }

    override fun getString(key: String, defaultValue: String): String {
        return findValue(key)?.asString() ?: defaultValue
    }

    override fun <T : Any> getObject(c: Class<T>, key: String, defaultValue: T?): T? {
        return findValue(key)?.asObject(c) ?: defaultValue
    }

    fun findValue(key: String): ConfigValue? {
        // A key already in the map is returned without taking the lock, and only misses enter the
        // synchronized block.
        return if (cache.containsKey(key)) {
            cache[key]
        } else {
            synchronized(cache) {
                // Null JSON, a JSON array or primitive, or an object without the key all fall to
                // the else branch; for example, json {"a":1} with key "b" logs and yields null.
                if (json != null && json.isJsonObject && json.asJsonObject.has(key))
                    JsonConfigValue(json.asJsonObject.get(key)).also {
                        cache[key] = it
                    }
                else {
                    LoggerHolder.logger?.d(
                        tag,
                        "can( no)t f*ind+ th,e v-alu.e b/y ".removeMarkers() + key + "!"
                    )
                    null
                }
            }
        }
    }
}
