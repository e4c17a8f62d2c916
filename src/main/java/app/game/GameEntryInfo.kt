package app.game

import app.audio2.ActivityTracker
import app.chatroom3.LiveRoomReporter
import app.device2.RoomActivity

/**
 * Where the running social game was opened: [entryType] is stored when the game view attaches, and
 * [modeType] gives the mode of the live room on screen for the game's reports.
 */
object GameEntryInfo {
    /**
     * The view type of the social game view last attached, kept in GameSessionInfo.version, the
     * slot GamePreloadCallback reports as the entry type.
     */
    var entryType: Int
        get() = GameSessionInfo.version
        set(value) {
            GameSessionInfo.version = value
        }

    /**
     * The current room's mode type as text, read like RoomStateUtil reads the room and live ids:
     * only while a RoomActivity is current, otherwise empty.
     */
    @JvmStatic
    fun modeType(): String =
        if (ActivityTracker.currentActivity is RoomActivity) LiveRoomReporter.modeType.toString() else ""
}
