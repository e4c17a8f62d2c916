package app.codec

import android.util.Base64

/**
 * Encodes the VIP variant of a pay cache key (see app.upload3.SvgaItem.buildCacheKey): the key's
 * UTF-8 bytes as URL-safe Base64 without padding or line breaks, so it is stable and never clashes
 * with a plain key.
 */
object LoopCounter {
    fun encode(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
