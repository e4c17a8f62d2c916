package strings

/**
 * Hidden-string helper of the live proto messages: hands its argument back unchanged.
 */
object StringMutator {
    @JvmStatic
    fun sanitizeInput(text: String): String = text
}
