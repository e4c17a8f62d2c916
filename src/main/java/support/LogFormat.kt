package support

import app.audio2.Logger
import app.text.StringDecoder

/**
 * The inlined "text then number" debug line, under the name AnchorRecordActivity's player-status
 * listener calls it by.
 */
object LogFormat {
    /**
     * Appends [text] (handed through StringDecoder, as the app's other log helpers do) and [value]
     * to [sb], then logs the line under [tag] through [logger]. [sb] is appended to, not cleared.
     */
    @JvmStatic
    fun debugWithInt(text: String, sb: StringBuilder, value: Int, logger: Logger, tag: String?) {
        logger.d(tag, sb.append(StringDecoder.decode(text)).append(value).toString())
    }
}
