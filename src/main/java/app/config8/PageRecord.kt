package app.config8

/**
 * Media type of a call; the wire call type is the index into values() (0 unknown, 1 video,
 * 2 audio).
 */
enum class PageRecord {
    UNKNOWN,
    VIDEO,
    AUDIO;

    /**
     * The wire number of this type: its position in values().
     */
    val value: Int
        get() = ordinal
}
