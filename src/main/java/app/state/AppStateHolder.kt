package app.state

/**
 * The app-wide state number the call page reads when a call comes in (the call page sends its
 * "left live room" event only when it is 2). It holds what was last set.
 */
object AppStateHolder {

    /** The state last set; 0 until something sets it. */
    @Volatile
    @JvmStatic
    var state: Int = 0
}
