/*
 * Runs on the main thread after buyTicket succeeds. It reports watch time, sets
 * LiveRoomReporter.sendWatchTicket, hides the ticket overlay through controller.hideTicket,
 * unmutes the room's remote stream, closes the dialog and logs a paid-live-page event labelled by
 * ticket.isAuto(). PurchaseTicketJob starts it with withContext on the main dispatcher, so all of
 * these view and controller calls run on the UI thread.
 */
package app.live.room;

import app.analytics3.EventTracker;
import kotlinx.coroutines.CoroutineScope;
import app.chatroom3.LiveRoomReporter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.TicketEntity;

public final class PurchaseSuccessJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TicketController this$0;
    /**
     * Room number that PurchaseTicketJob passed to buyTicket, so the stream that gets unmuted
     * belongs to the room that was paid for.
     */
    public final String $roomNo;
    public final TicketEntity $ticket;

    public PurchaseSuccessJob(TicketController ticketController, String str, TicketEntity ticketEntity, Continuation<? super PurchaseSuccessJob> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = ticketController;
        this.$roomNo = str;
        this.$ticket = ticketEntity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        String roomNo = $roomNo;
        TicketEntity ticket = $ticket;
        // create copies the captured values into a new instance; the scope argument is not used.
        return (Continuation<Unit>) (Continuation) new PurchaseSuccessJob(this$0, roomNo, ticket, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PurchaseSuccessJob) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Watch time is reported first, and only afterwards is the static flag set to true.
        LiveRoomReporter.INSTANCE.reportWatchTime(false, false);
        LiveRoomReporter.sendWatchTicket = true;
        String reason = AppHelper.removeMarkers("pur(cha)se *tic+ket");
        TicketController controller = this$0;
        controller.hideTicket(reason);
        // false lifts the mute on the paid room's stream.
        controller.setRemoteMute($roomNo, false);
        controller.getDialog().cancel();
        String event = AppHelper.removeMarkers("fee(_su)cce*ss");
        String liveId = TicketController.Companion.getLiveId();
        String ticketTypeLabel = controller.getTicketTypeLabel();
        // A null anchor uid is replaced by the fallback before logging.
        String anchorUid = controller.roomViewModel.getAnchorUserId().getValue();
        EventTracker.logPaidLivePage(event, liveId, ticketTypeLabel, anchorUid == null ? AppHelper.removeMarkers("") : anchorUid,
                AppHelper.removeMarkers($ticket.isAuto() ? "aut(o" : "anc(hor"));
        return Unit.INSTANCE;
    }
}
