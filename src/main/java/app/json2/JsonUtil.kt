/*
 * Converts JSON through one lazily built Gson that writes null fields, and turns parse failures
 * into a printed stack trace and a null result. A separate holder keeps a second Gson that reads
 * Map values with JsonObjectDeserializer. parseStringArray uses org.json instead of Gson.
 */
package app.json2

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONException

object JsonUtil {
    @JvmField
    val gsonLazy = lazy {
        GsonBuilder().serializeNulls().create()
    }

    @JvmStatic
    fun <T> fromJsonObject(jsonObject: JsonObject?, c: Class<T>): T? {
        return try {
            gsonLazy.value.fromJson(jsonObject, c)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun <T> fromJsonString(c: Class<T>?, str: String?): T? {
        return try {
            // Malformed text throws inside Gson and ends in the catch below. A null str makes Gson
            // return null.
            gsonLazy.value.fromJson(str, c)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun parseStringArray(jsonString: String): ArrayList<String> {
        val list = ArrayList<String>()
        try {
            val jsonArray = JSONArray(jsonString)
            for (i in 0 until jsonArray.length()) {
                // Each element, whether a string, number or nested object, is stored as its
                // toString text, so JSONObject.NULL becomes "null".
                val item = jsonArray[i]
                list.add(item.toString())
            }
        } catch (e: JSONException) {
            // Malformed or non-array input fails in the JSONArray constructor, so the list comes
            // back empty.
            e.printStackTrace()
        }
        return list
    }

    @JvmStatic
    fun <T> fromJsonType(json: String?, type: TypeToken<T>): T? {
        return try {
            // TypeToken carries the full generic type, e.g. List<String>, which a Class alone
            // cannot express.
            gsonLazy.value.fromJson<T>(json, type.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Built when GsonHolder is first touched, independently of gsonLazy and without
     * serializeNulls.
     */
    object GsonHolder {
        @JvmField
        val gson: Gson = GsonBuilder().registerTypeAdapter(Map::class.java, JsonObjectDeserializer()).create()
    }

    @JvmStatic
    fun toJson2(data: Any?): String {
        // Unlike the readers, this does not catch exceptions, and null data gives the text null.
        return gsonLazy.value.toJson(data)
    }

    /** Same as [toJson2], under the name most callers use. */
    @JvmStatic
    fun toJson(data: Any?): String = toJson2(data)

    /** Same as [fromJsonString], under the name some callers use. */
    @JvmStatic
    fun <T> fromJson(c: Class<T>?, str: String?): T? = fromJsonString(c, str)
}
