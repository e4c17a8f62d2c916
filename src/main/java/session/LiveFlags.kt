package session

/**
 * Process-wide marks of the anchor's live room. [restartState] is 1 while the live room activity
 * has handled the server's restart notice (8198) and 0 otherwise: LiveRoomActivity sets it when it
 * restarts the live and clears it in initViews and releaseResources, so the mark lasts only for
 * that activity instance. Worked out from LiveRoomActivity, its only caller.
 */
object LiveFlags {
    @JvmStatic
    var restartState: Int = 0
}
