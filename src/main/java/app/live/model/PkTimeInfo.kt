package app.live.model

import app.call3.AppState
import java.io.Serializable

/**
 * Timing of a PK battle: its length in seconds and the server timestamp (seconds) at which it
 * ends; 0 means no end time is known.
 */
data class PkTimeInfo(
    val pkTime: Int,
    val endTimestamp: Int
) : Serializable {

    /**
     * Seconds left in the PK. Without an end time this is the PK length; otherwise the seconds until
     * the end time (server-corrected clock), at most the PK length.
     */
    fun remainingSeconds(): Int {
        if (endTimestamp <= 0) return pkTime
        val diff = (endTimestamp - (System.currentTimeMillis() + AppState.fixTime) / 1000).toInt()
        return minOf(diff, pkTime)
    }
}
