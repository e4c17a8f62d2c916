package app.model3

/**
 * One anchor task of a live room (LiveApi.getTaskProgressList): its icon and how far its progress
 * has come towards its target; ScrollingIxteRenView shows these in turn.
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class PkTaskItem(
    val icon: String? = null,
    val progress: Int = 0,
    val target: Int = 0,
)
