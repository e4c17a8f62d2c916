package com.alnera.video.vibe.lib_commons.model.live

/**
 * The mode a party room runs in, as the int the server sends (mode_type).
 *
 * MODE_NONE is 0, the proto default of mode_type. MODE_CHAT = 1 and MODE_VIDEO = 2 are inferred
 * (the callers only compare against the constants); the server's own numbering is not in the tree.
 */
enum class RoomModeType(val value: Int) {
    MODE_NONE(0),
    MODE_CHAT(1),
    MODE_VIDEO(2);

    companion object {
        /** The mode whose [value] is [value], or null if none has it. */
        @JvmStatic
        fun fromValue(value: Int): RoomModeType? = entries.firstOrNull { it.value == value }
    }
}
