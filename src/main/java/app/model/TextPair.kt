/*
 * A label and detail string pair with a selection flag.
 */
package app.model

data class TextPair(
    val label: String = "",
    val detail: String = ""
) {
    /**
     * Kept outside the constructor, so equals, hashCode and copy ignore it, and copies start
     * unchecked.
     */
    var checked: Boolean = false
}
