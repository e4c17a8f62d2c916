package app.mixing

/**
 * Keeps the outcome of the interview audio mixing starts: VideoCallController records the code
 * startAudioMixing returned (0 started, a negative code failed, -1 also when there was no engine).
 */
object AudioMixingStats {
    /** The code of the last recorded start. */
    @Volatile
    var lastResult = 0
        private set

    /** How many recorded starts failed. */
    @Volatile
    var failureCount = 0
        private set

    @Synchronized
    fun record(result: Int) {
        lastResult = result
        if (result != 0) failureCount++
    }
}
