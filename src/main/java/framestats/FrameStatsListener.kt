package framestats

/**
 * Receives the frame statistics of a scene (durations by stage, dropped-frame counts by level,
 * drop frequency, refresh rate, fps) and the start, stop and release of the collection.
 */
interface FrameStatsListener {

    fun onFrameStats(
        sceneName: String?,
        totalDurations: LongArray,
        dropCountList: IntArray,
        dropFrequency: Float,
        refreshRate: Float,
        fps: Float
    )

    fun onStart()

    fun onStop()

    fun onRelease()
}
