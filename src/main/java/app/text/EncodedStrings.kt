package app.text

/** Hidden-string helper: hands each hidden string back unchanged, nothing here decodes it. */
object EncodedStrings {

    @JvmStatic
    fun getEncodedString(text: String): String = text
}
