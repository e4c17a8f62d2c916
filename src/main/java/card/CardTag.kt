/*
 * Key and value are both nullable yet have no default, so callers pass each.
 */
package card

data class CardTag(
    val key: String?,
    val value: String?,
)
