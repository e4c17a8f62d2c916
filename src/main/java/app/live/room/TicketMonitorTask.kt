package app.live.room

import app.audio2.Logger
import app.eventbus.EventBus
import app.model3.TaggedValue
import app.text.StringDecoder
import app.log.LogFormatter as LogHelper
import com.alnera.video.vibe.lib_commons.database.DatingDataBase
import com.alnera.video.vibe.lib_commons.model.TicketEntity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.util.TimerTask

// Runs on TicketController.refreshTimer. Each tick advances the watch time (wSec) of the active tickets,
// posts tickets whose time ran out and saves the collected tickets locally. After more than three ticks
// without any ticket to save, the timer cancels itself.
class TicketMonitorTask : TimerTask() {

    /**
     * Counts consecutive ticks with nothing to save. A save attempt resets it to 0. Once it
     * reaches 3, the next empty tick stops the timer.
     */
    var idleCount = 0

    override fun run() {
        // Despite the name, this collects every ticket to save on this tick: tickets whose room
        // was left and tickets still being watched.
        val stale = ArrayList<TicketEntity>()
        for (t in TicketController.activeTickets) {
            // Invalid tickets are skipped entirely: their time is not updated, no event is posted
            // and they are not saved.
            if (t.isInvalid) {
                Logger.d(StringDecoder.decode("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"), StringDecoder.decode("inv(ali)d"))
                continue
            }
            // For a ticket whose room was left, wSec is frozen at the span since lastStartTs.
            // Clearing sFlag keeps later ticks out of this branch for that ticket.
            if (t.sFlag && t.liveId != TicketController.liveId) {
                // The ticket's room was left: stop counting but still save the ticket
                t.sFlag = false
                t.wSec = (System.currentTimeMillis() - t.lastStartTs).toInt()
            } else {
                // To reach this line, either sFlag is false or the ticket's room is the current
                // one. So this reduces to: the current room, not yet handled and not destroyed.
                val watching = (t.sFlag || t.liveId == TicketController.liveId) && !t.handle && !t.destroy
                if (watching) {
                    // The difference is in milliseconds. For example, a ticket started 1500 ms ago
                    // gets wSec 1500, which is compared with fSec directly.
                    t.wSec = (System.currentTimeMillis() - t.lastStartTs).toInt()
                }
                if (watching && t.wSec >= t.fSec) {
                    // Setting handle makes later ticks treat the ticket as not watched. The event
                    // is posted once, and the ticket is saved only on this tick.
                    t.handle = true
                    // 4192: ticket ran out
                    EventBus.postEvent(TaggedValue(4192, t))
                    Logger.info(
                        StringDecoder.decode("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"),
                        StringDecoder.decode("run( ou)t s*ec:") + t.wSec + StringDecoder.decode(",li(veI)d:") + t.liveId
                    )
                }
                // Handled, destroyed or other-room tickets are not added to the save list.
                if (!watching) continue
            }
            stale.add(t)
        }
        Logger.d(
            StringDecoder.decode("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"),
            StringDecoder.decode("dog( ti)mer* li+st:") + stale.size + StringDecoder.decode(",ta(g:") + idleCount
        )
        if (stale.isEmpty()) {
            if (idleCount >= 3) {
                TicketController.refreshTimer?.cancel()
                TicketController.refreshTimer = null
                Logger.info(StringDecoder.decode("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"), StringDecoder.decode("dog( ti)mer* de+str,oy"))
                return
            }
            idleCount++
        }
        // runBlocking holds the timer thread until the insert finishes or the 2000 ms timeout
        // passes.
        runBlocking {
            withTimeout(2000L) {
                runCatching {
                    if (stale.isNotEmpty()) {
                        idleCount = 0
                        Logger.info(
                            StringDecoder.decode("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"),
                            StringDecoder.decode("ins(ert) to* Lo+cal, ") + stale.joinToString {
                                StringDecoder.decode("liv(eId):") + it.liveId + StringDecoder.decode(",wS(ec:") + it.wSec
                            }
                        )
                        DatingDataBase.instance.musicDao.insertTickets(stale)
                    }
                }.onFailure { throwable ->
                    val tag = StringDecoder.decode("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r")
                    LogHelper.logError("sav(e l)oca*l e+rro,r ", StringBuilder(), throwable, Logger, tag)
                }
            }.onFailure {
                Logger.e(StringDecoder.decode("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"), StringDecoder.decode("sav(e l)oca*l t+ime,out"))
            }
        }
    }
}
