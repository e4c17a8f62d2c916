package app.process

import app.text.StringDecoder
import java.util.regex.Pattern

/**
 * Quick number extractor to make it easier for us to parse numbers out of map values,
 * returning -2 in case we have no numbers.
 */
internal object NumberExtractor : (Map<String?, String>, String) -> Long {
    /**
     * Quick simple method to parse long values from our string maps.
     *
     * @param key The key in the data map of which we will want to read the value from.
     * @param data The data map, that is mapping string keys to string values.
     * @return The first number found in the value associated with the given key, or -2 if there is none.
     */
    @JvmStatic
    fun parseFirstLong(key: String, data: Map<String?, String>): Long {
        // A missing key is matched against the default text, like any other value.
        val extractedNbString = Pattern.compile(StringDecoder.decode("\\d+")).matcher(MapLookup.lookup(key, data))

        if (extractedNbString.find()) {
            // toLong throws when the matched text is not a number that fits in a Long.
            return extractedNbString.group().toLong()
        }

        // Callers can tell -2 (no match) apart from a parsed 0.
        return -2L
    }

    override fun invoke(data: Map<String?, String>, key: String): Long {
        return parseFirstLong(key, data)
    }
}
