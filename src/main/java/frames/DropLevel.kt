package frames

/**
 * How many frames a slow frame dropped, from best to frozen; a drop-count array is indexed by
 * ordinal.
 */
enum class DropLevel {
    DROPPED_BEST,
    DROPPED_NORMAL,
    DROPPED_MIDDLE,
    DROPPED_HIGH,
    DROPPED_FROZEN;

    companion object {
        /** The report key of a level, its name in lower case. */
        @JvmStatic
        fun keyOf(name: String): String = name.lowercase()
    }
}
