package app.live.model

/**
 * The room audience dialog's list tabs (RoomTabDialogFragment's pages, AudienceListFragment's list,
 * ChatListViewModel's chat type). No caller or data file gives their wire strings, so [type] is
 * the constant's name; constants are in order of first use.
 */
enum class ListMode {
    RECENT_CHAT,
    FOLLOWER,
    FANS;

    /** The tab's type string, passed to the list page as its "type" argument. */
    val type: String
        get() = name

    /** Same as [type]: AudienceListFragment matches the "type" argument against it. */
    val key: String
        get() = type

    /** Same as [type]: the share report's list value. */
    val value: String
        get() = type
}
