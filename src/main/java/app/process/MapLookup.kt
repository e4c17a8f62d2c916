package app.process

import app.text.StringDecoder

/**
 * Simple map lookup class that will replace a missing value with a default text.
 */
internal object MapLookup : (Map<String?, String>, String) -> String {
    /**
     * Reads the value stored under [key] in [data], or the default text when there is none.
     */
    @JvmStatic
    fun lookup(key: String, data: Map<String?, String>): String {
        // Only a missing key falls back to the default text. A key stored with an empty value
        // returns that empty value.
        val value = data[key]

        // checking if we have an explicit value to use, or fall back to the default text.
        return value ?: StringDecoder.decode("unk(now)n")
    }

    /**
     * The map comes first here, unlike in lookup, to fit the function type.
     */
    override fun invoke(data: Map<String?, String>, key: String): String {
        return lookup(key, data)
    }
}
