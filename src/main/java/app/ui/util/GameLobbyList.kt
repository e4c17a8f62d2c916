package app.ui.util

import com.alnera.video.vibe.R

/**
 * Time unit of a [DurationLabel]: its length in seconds and the strings that format a count of it
 * (singular for 1 or less, plural above 1).
 */
enum class GameLobbyList(val seconds: Long, val singularResId: Int?, val pluralResId: Int?) {
    Second(1L, R.string.duration_second_one, R.string.duration_second_other),
    Minute(60L, R.string.duration_minute_one, R.string.duration_minute_other),
    Hour(3_600L, R.string.duration_hour_one, R.string.duration_hour_other),
    Day(86_400L, R.string.duration_day_one, R.string.duration_day_other),
}
