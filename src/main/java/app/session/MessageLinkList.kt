/*
 * Wraps a list of MessageLink values, which must be passed explicitly.
 */
package app.session

data class MessageLinkList(
    val links: List<MessageLink>
)
