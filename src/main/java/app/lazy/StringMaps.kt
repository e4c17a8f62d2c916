package app.lazy

/**
 * A map's entries with their keys and values as strings, for form fields; entries with a null key
 * or value are left out, and anything that is not a map gives an empty map.
 */
fun Any?.toStringMap(): Map<String, String> {
    val map = this as? Map<*, *> ?: return emptyMap()
    val result = LinkedHashMap<String, String>()
    for ((key, value) in map) {
        if (key != null && value != null) {
            result[key.toString()] = value.toString()
        }
    }
    return result
}
