package app.viewmodel

/** Hands each hidden string it is given back unchanged; nothing here decodes it. */
object StringUtils2 {

    @JvmStatic
    fun decodeUnicodeToASCII(text: String): String = text
}
