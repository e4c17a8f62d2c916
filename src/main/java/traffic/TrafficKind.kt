package traffic

/**
 * What RTC traffic was spent on, as GazeManager.reportAgoraTraffic files it: [type] is the
 * business type an AgoraDetail carries as bizType. Nothing in the tree fixes the server's codes, so
 * the kinds are numbered 1, 2, 3 in the order reportAgoraTraffic first names them; 0 stays the
 * AgoraDetail default for "no kind".
 */
enum class TrafficKind(val type: Int) {
    VIDEO_CALL(1),
    LIVE(2),
    VOICE_CHAT(3)
}
