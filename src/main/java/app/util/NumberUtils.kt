package app.util

/**
 * Number helpers: whether an int is one of a set of values (LiveRoomPage's enter-room status check).
 */
object NumberUtils {

    /** Whether [value] is one of [values]. */
    @JvmStatic
    fun containsInt(value: Int, vararg values: Int): Boolean = values.contains(value)
}
