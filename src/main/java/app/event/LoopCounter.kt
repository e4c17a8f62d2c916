package app.event

import app.text.StringDecoder
import logging.Logger

/**
 * Flag log helper: appends the label, with its markers removed, and the flag to the builder, then
 * logs the line through the given logger under the tag.
 */
object LoopCounter {

    @JvmStatic
    fun logFlag(label: String, builder: StringBuilder, flag: Boolean, logger: Logger, tag: String) {
        builder.append(StringDecoder.removeMarkers(label))
        builder.append(flag)
        logger.d(tag, builder.toString())
    }
}
