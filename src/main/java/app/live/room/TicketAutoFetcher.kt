/*
 * Asks the SDK for auto-ticket enter info for the live id in a ticket-switch notification,
 * retrying only when the request throws. A successful answer is handled on the main dispatcher,
 * where it is checked against the room currently shown. If it still matches, it becomes the room's
 * ticket, is posted on the event bus and is logged as a paid-page show. Nothing is requested when
 * the login check fails.
 */
package app.live.room

import app.analytics3.EventTracker
import app.audio2.Logger
import app.eventbus.EventBus
import app.live.proto.GetEnterTicketInfoScene
import app.live.remote.SdkServiceHolder
import app.model3.TaggedValue
import app.privateroom3.NotifyLiveTicketSwitch
import app.result.Success
import app.text.AppHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TicketAutoFetcher(
    private val viewModel: TicketController,
    private val request: NotifyLiveTicketSwitch
) {
    /**
     * Counts failed attempts for the current fetchTicket call only.
     */
    private var retryCount = 0

    suspend fun fetchTicket() {
        if (!viewModel.serviceLazy.checkLogin()) {
            Logger.info(AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"), AppHelper.removeMarkers("not( ti)cke*t a+b t,est"))
            return
        }

        // Resetting here gives every fetchTicket call its own four attempts, even when the
        // instance is reused.
        retryCount = 0
        var shouldRetry = true

        // Any answer ends the loop; only a thrown request is retried, at most four times.
        while (shouldRetry && retryCount < 4) {
            try {
                val sdk = SdkServiceHolder.getSdkService()
                val result = sdk.getEnterTicketInfo(
                    request.live_id,
                    GetEnterTicketInfoScene.GET_ENTER_TICKET_INFO_SCENE_AUTO_TICKET
                )

                // Set before the result is inspected, so a non-Success answer still ends the loop.
                shouldRetry = false
                if (result is Success) {
                    // Exceptions thrown inside this block are caught below too, so they also cause
                    // a new request.
                    withContext(Dispatchers.Main) {
                        val ticketInfo = result.value
                        // A missing or already paid ticket produces no auto ticket.
                        if (ticketInfo == null || ticketInfo.has_pay) {
                            return@withContext
                        }

                        val roomId = viewModel.roomViewModel?.roomNo
                        // The room may have changed while the request ran; an answer for another
                        // room number is dropped.
                        if (roomId != request.live_id) {
                            return@withContext
                        }

                        val currentLiveId = viewModel.roomViewModel
                            ?.roomInfo
                            ?.value
                            ?.liveId

                        // A second check against the loaded room info: a null or empty liveId, or
                        // a different one, is logged as an error and dropped.
                        if (currentLiveId.isNullOrEmpty() || request.live_id != currentLiveId) {
                            Logger.error(
                                AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"),
                                AppHelper.removeMarkers("not(ify) er*ror+ li,veI-d:") + currentLiveId + "," + request.live_id
                            )
                            return@withContext
                        }

                        Logger.info(AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"), AppHelper.removeMarkers("tic(ket) mo*del+ li,veI-d:") + currentLiveId)

                        val ticketDuration = request.free_sec.toInt()
                        // An active ticket for the same live id is handed to obtainTicket, so it
                        // is not ignored.
                        val existingTicket = TicketController.activeTickets.firstOrNull {
                            it.liveId == currentLiveId
                        }
                        val ticket = viewModel.obtainTicket(currentLiveId, ticketDuration, existingTicket)
                        ticket.isAuto = true
                        ticket.ticketCoin = request.ticket_coins

                        // The ticket is stored on the room view model before the event is posted.
                        viewModel.roomViewModel?.ticket = ticket
                        EventBus.postEvent(TaggedValue(
                            4194,
                            ticket
                        ))

                        EventTracker.logPaidLivePage(
                            AppHelper.removeMarkers("tic(ket)_sh*ow"),
                            currentLiveId,
                            viewModel.getTicketTypeLabel(),
                            viewModel.roomViewModel?.anchorUserId?.value ?: AppHelper.removeMarkers(""),
                            AppHelper.removeMarkers("aut(o")
                        )
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that cancelling the coroutine stops the loop instead
                // of being counted as a failure.
                if (e is CancellationException) throw e
                shouldRetry = true
                Logger.info(AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"), AppHelper.removeMarkers("che(ck )err*or"))
                // After the fourth thrown attempt the loop ends and nothing further is logged.
                retryCount++
            }
        }
    }
}
