package app.session

/**
 * Where a chat banner link points, by the value of the server's copywriter point
 * (TopCopywriter.point). Only the default is named, as in TopCopywriterPoint; a value the app does
 * not know maps to [None].
 */
enum class LinkType(val value: Int) {
    None(0);
}
