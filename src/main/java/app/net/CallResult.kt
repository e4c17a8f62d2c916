package app.net

/**
 * Outcome of one HTTP call as recorded in the call metrics; [label] is the text reported for it.
 */
enum class CallResult {
    NONE,
    SUCCESS,
    FAILURE,
    CANCEL;

    val label: String
        get() = name
}
