package status

/**
 * Hands a callback's tag and a status to a [Receiver]; UiActionTask type 5 passes the
 * [DEFAULT_STATUS] with the tag it was given.
 */
object StatusDispatch {
    /** The status sent when the caller names none. Nothing fixes its value, so it is numbered 0, in order of first use. */
    const val DEFAULT_STATUS = 0

    /** Receives a callback's tag together with its status. */
    fun interface Receiver {
        fun receive(callbackTag: String?, status: Int)
    }
}
