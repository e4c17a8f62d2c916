package app.text

/**
 * Hidden-string helper under the Kernel name: hands each string back unchanged (see StringDecoder).
 */
object Kernel {

    @JvmStatic
    fun decodeStringByRemove(text: String): String = StringDecoder.removeMarkers(text)
}
