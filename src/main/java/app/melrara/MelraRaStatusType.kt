package app.melrara

/**
 * Stage of a pick-me round, carried by the data-layer MelraRaInfo: none, in progress, result
 * shown, ended. value is the number the server sends (0 to 3).
 */
enum class MelraRaStatusType(val value: Int) {
    PICK_ME_STATUS_NONE(0),
    PICK_ME_STATUS_PROCESSING(1),
    PICK_ME_STATUS_RESULT(2),
    PICK_ME_STATUS_END(3);

    companion object {
        /** The stage with this number, or null when none has it. */
        @JvmStatic
        fun fromValue(value: Int): MelraRaStatusType? = entries.firstOrNull { it.value == value }
    }
}
