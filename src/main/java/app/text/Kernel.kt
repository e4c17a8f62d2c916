package app.text

/** Hands back each hidden string it is given unchanged; nothing here decodes it. */
object Kernel {

    @JvmStatic
    fun decodeStringByRemove(text: String): String = text
}
