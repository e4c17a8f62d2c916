package app.live.model

/**
 * The user's page of a room fan club (LiveApi.getMemberHome): the room profile, the member count,
 * the user's fan level with its intimacy figures, and the club's tasks.
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class LordeRioUserTaskInfo(
    val profile: RoomProfile? = null,
    val roomMemberCnt: Int = 0,
    val levelInfo: LevelInfo? = null,
    val taskList: List<LordeRioUserTask>? = null,
) {
    /**
     * The user's fan level and icon, with the intimacy figures FanListDialogFragment shows its
     * progress bar from (extraIntimacy of needIntimacy; levelNeedIntimacy for the level's text);
     * status 1 leaves out its extra hint line.
     */
    data class LevelInfo(
        val level: Int = 0,
        val levelIcon: String? = null,
        val levelNeedIntimacy: Int = 0,
        val extraIntimacy: Int = 0,
        val needIntimacy: Int = 0,
        val status: Int = 0,
    )
}
