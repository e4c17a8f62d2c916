package player

/**
 * A player's playback controls as app.player4.PlayerWrapper hands them on: start and pause it,
 * and read its position, duration, whether it plays and whether it is still loading.
 */
interface ABTestRequest {
    fun start()

    fun pause()

    /** Total length in milliseconds. */
    fun getDuration(): Long

    /** Played position in milliseconds. */
    fun getCurrentPosition(): Long

    fun isPlaying(): Boolean

    /** True while the media is still being fetched or buffered. */
    fun isLoading(): Boolean
}
