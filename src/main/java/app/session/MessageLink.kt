/*
 * Describes one link by deeplink, point string and LinkType; nothing defaults.
 */
package app.session

data class MessageLink(
    val deeplink: String,
    val point: String,
    val linkType: LinkType,
)
