package startup

/**
 * The Adjust app-open event token of each package name this app is built as; none is configured.
 */
object AdjustTokens {
    @JvmField
    val tokens: Map<String, Any?> = HashMap()
}
