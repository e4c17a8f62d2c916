package app.process

import app.text.StringDecoder
import app.upload.Logger
import com.alnera.lib.gartatia.pelletra.model.StatusInfo

/**
 * Parse a concrete string value into a key-value pair.
 * This will also log the string values that we failed to parse,
 * and will return an empty sequence in case we are unable to parse the string value.
 */
class PairParser() : (String?) -> Sequence<Pair<String, String>> {
    override fun invoke(entry: String?): Sequence<Pair<String, String>> {
        // A null entry throws NullPointerException here instead of giving an empty sequence.
        val s = entry!!

        // offloading the splitting of the key and the value now
        val entryData = s.split(StringDecoder.decode(":"))

        // The separator must occur exactly once. An entry with none or several is logged and
        // dropped.
        return if (entryData.size == 2) {
            // returning a sequence holding the single key-value pair
            sequenceOf(Pair(entryData[0], entryData[1]))
        } else {
            Logger.e(StatusInfo.getTag(), "64c0c0f1d" + s)

            // the value could not be split into a key and a value
            emptySequence()
        }
    }
}
