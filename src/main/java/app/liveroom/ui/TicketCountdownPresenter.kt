/*
 * Shows a ticket countdown panel for the current live room and hides it when the count ends. A
 * ticket arrives either through an event bus event or from roomViewModel.ticket on a room info
 * update, and both paths require the ticket's liveId to match the room before calling showTicket.
 * showTicket inflates the panel from a ViewStub once and then restarts a single CountDownTimer,
 * which onCleanup cancels.
 */
package app.liveroom.ui

import android.os.CountDownTimer
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.eventbus.Subscribe as RegisterEventBus
import app.audio2.Logger
import app.model3.TaggedValue as CommonEvent
import org.greenrobot.eventbus.Subscribe
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.text.AppHelper
import app.ui10.hide
import app.ui10.show
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.TicketEntity
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode

@RegisterEventBus
class TicketCountdownPresenter(view: View, lifecycleOwner: LifecycleOwner) :
    LiveRoomController(view, lifecycleOwner) {
    var ticketView: View? = null
    var ticketTimerView: TextView? = null
    /**
     * At most one timer runs, because showTicket cancels the old one before assigning a new one.
     */
    var countDownTimer: CountDownTimer? = null

    override fun initViews(view: View) {
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        // Without a stored ticket there is nothing to show.
        val ticket = roomViewModel.ticket ?: return
        if (info.liveId == ticket.liveId) {
            showTicket(ticket)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ticketEvent(event: CommonEvent) {
        if (event.code == 4194) {
            val ticket = event.payload
            if (ticket is TicketEntity && ticket.liveId == roomViewModel.roomNo) {
                showTicket(ticket)
            }
        }
    }

    fun showTicket(ticket: TicketEntity) {
        // Remaining time is fSec minus wSec. With fSec=30 and wSec=10, countDown is 20; a negative
        // result logs both values and shows nothing.
        val countDown = ticket.fSec - ticket.wSec
        if (countDown < 0) {
            Logger.e(
                AppHelper.removeMarkers("xhs(-Ti)cke*tCo+unt,dow-nCo.ntr/oll0er"),
                AppHelper.removeMarkers("cd (err)or ") + ticket.fSec + "," + ticket.wSec
            )
            return
        }
        Logger.info(
            AppHelper.removeMarkers("xhs(-Ti)cke*tCo+unt,dow-nCo.ntr/oll0er"),
            AppHelper.removeMarkers("sta(rt )cou*nt +dow,n c-d:") + countDown
        )
        var view = ticketView
        // A ViewStub can inflate only once and then leaves the view hierarchy, so the inflated
        // view is cached and reused for later tickets.
        if (view == null) {
            val stub: ViewStub? = activity.findViewById(R.id.gr_)
            if (stub == null) {
                Logger.e(
                    AppHelper.removeMarkers("xhs(-Ti)cke*tCo+unt,dow-nCo.ntr/oll0er"),
                    AppHelper.removeMarkers("vs (err)or")
                )
                return
            }
            view = stub.inflate()
            ticketView = view
        }
        view.show()
        ticketTimerView = view.findViewById(R.id.go_)
        view.findViewById<TextView>(R.id.g1g)?.text = ticket.ticketCoin.toString()
        // Starts by showing fSec until the first tick overwrites it.
        ticketTimerView?.text = ticket.fSec.toString() + "s"
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(countDown.toLong(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 4500 ms remaining shows as 4s.
                ticketTimerView?.text = (millisUntilFinished / 1000).toString() + "s"
            }

            override fun onFinish() {
                // Clearing the field means onCleanup and the next showTicket find no running
                // timer.
                countDownTimer?.cancel()
                countDownTimer = null
                ticketView.hide()
                Logger.info(
                    AppHelper.removeMarkers("xhs(-Ti)cke*tCo+unt,dow-nCo.ntr/oll0er"),
                    AppHelper.removeMarkers("tic(ket) fi*nis+h")
                )
            }
        }.start()
    }

    override fun onCleanup() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
