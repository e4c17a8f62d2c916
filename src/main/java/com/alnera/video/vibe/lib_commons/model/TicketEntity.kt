package com.alnera.video.vibe.lib_commons.model

import app.user.UserManager

/**
 * A user's ticket for a paid live room, kept in the ticket_entity table: the free time the room
 * grants ([fSec], ms), the time already watched ([wSec], ms), when watching last started, and
 * whether the ticket was marked invalid. The other fields live in memory only.
 */
class TicketEntity(
    var liveId: String?,
    var fSec: Int,
    var lastStartTs: Long = 0L,
    var wSec: Int = 0,
    var uid: String? = UserManager.getUid(),
    var isInvalid: Boolean = false,
) {
    /** Coins the ticket costs. */
    var ticketCoin: Long = 0L

    /** Bought automatically rather than by the user. */
    var isAuto: Boolean = false

    /** Free time still remains. */
    var haveFree: Boolean = false

    /** Watching is running on this ticket. */
    var sFlag: Boolean = false

    /** The end of the free time has been handled. */
    var handle: Boolean = false

    /** The room that owns the ticket has been closed. */
    var destroy: Boolean = false

    /** True while the time watched is below [freeTime] (ms). */
    fun remainingTime(freeTime: Int): Boolean = wSec < freeTime

    /** Starts the ticket over: nothing watched, not started, valid again. */
    fun reset() {
        wSec = 0
        lastStartTs = 0L
        isInvalid = false
        handle = false
    }
}
