package crypt

import app.text.StringDecoder

/** Hidden-string call of the IM database schema: hands its argument back unchanged (see StringDecoder). */
object CryptUtils {
    @JvmStatic
    fun einmalDecrypt(text: String): String = StringDecoder.removeMarkers(text)
}
