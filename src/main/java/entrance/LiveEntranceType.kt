package entrance

/**
 * Where the fan club join dialog (LordeRioJoinDialog) was opened from; its tag is reported as the
 * dialog's "from". No caller or data file gives the tag strings, so each is the constant's name;
 * constants are in order of first use.
 */
enum class LiveEntranceType {
    ClickMemberEntrance,
    Other,
    MessageGuide;

    /** The entrance tag passed to the join dialog. */
    fun getTag(): String = name
}
