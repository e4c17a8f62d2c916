package validation

/**
 * Tells whether a text is a plain decimal number (digits, an optional leading minus and one
 * optional fractional part), as price texts are.
 */
object NumberValidator {
    private val number = Regex("-?\\d+(\\.\\d+)?")

    @JvmStatic
    fun isNumeric(text: String): Boolean = number.matches(text)
}
