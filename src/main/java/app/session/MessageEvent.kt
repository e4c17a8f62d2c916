/*
 * Pairs a numeric message id with an optional Message2; both default.
 */
package app.session

data class MessageEvent(
    val messageId: Long = 0,
    val message: Message2? = null
)
