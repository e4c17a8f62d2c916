package app.empty

import app.ui.util.DurationLabel
import app.ui.util.GameLobbyList

/**
 * The same duration counted in [unit], whole units only: 90000 seconds give 1 day, 25 hours or
 * 1500 minutes.
 */
fun <T : GameLobbyList> DurationLabel<T>.scaleAspectRatio(unit: T): DurationLabel<T> =
    DurationLabel(durationMillis * formats.seconds / unit.seconds, unit)
