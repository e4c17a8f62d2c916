package startup

/**
 * The Adjust app-open event token of each package name this app is built as; none is configured.
 */
object AdjustTokens {
    @JvmField
    val tokens: Map<String, Any?> = HashMap()

    /** The Adjust pay-success event token of each package name; none is configured. */
    @JvmField
    val paySuccessTokens: Map<String, String> = HashMap()

    /** The Adjust first-payment event token of each package name; none is configured. */
    @JvmField
    val firstPayTokens: Map<String, String> = HashMap()
}
