package app.events3

/**
 * A sub-tab of the main screen that a deep link can open; SubTabChangeEvent carries it to the
 * tab pages. Its tag is the value of the deep link's sub-tab extra.
 */
enum class SubTab {
    None,
    Intimacy,
    Party;

    val tag: String
        get() = name
}
