package app.live.model

/**
 * One task of the room fan club (LordeRioUserTaskInfo.taskList): its id, name and icon, how far it
 * has come (curProgress of totalProgress), and its status (1 is the first state ScoreItemBinder
 * labels).
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class LordeRioUserTask(
    val taskId: String? = null,
    val taskName: String? = null,
    val taskIcon: String? = null,
    val curProgress: Int = 0,
    val totalProgress: Int = 0,
    val status: Int = 0,
)
