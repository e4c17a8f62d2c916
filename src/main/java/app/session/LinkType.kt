package app.session

/**
 * Where a chat banner link points, by the value of the server's copywriter point
 * (TopCopywriter.point). Only the default is named, as in TopCopywriterPoint; a value the app does
 * not know maps to [None].
 */
enum class LinkType(val value: Int) {
    None(0),

    /**
     * The banner that leads to the intimacy detail (ChatScreenFragment logs its showing and
     * clicking). No server value is known for it: it takes the next number in order of first use.
     */
    IntimacyDetail(1);
}
