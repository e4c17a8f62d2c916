/*
 * Runs on the main thread after a ticket purchase fails. It closes the controller's dialog and
 * builds an analytics record holding the live id, the anchor uid, the user's coin balance and the
 * room's ticket price. It then branches on the error: a NetException with code 20002 posts a
 * SceneEvent on the event bus, toasts the error message, reports the record and logs a
 * paid-live-page event labelled by ticket.isAuto(); any other error adds its message to the record
 * before reporting it. PurchaseTicketJob builds it with the failing throwable and the ticket.
 */
package app.live.room;

import app.report.EventReporter;
import app.analytics2.EventRecord;
import app.analytics3.EventTracker;
import kotlinx.coroutines.CoroutineScope;
import app.audio2.ToastUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.eventbus.EventBus;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.live.model.SceneEvent;
import app.model3.TaggedValue;
import app.text.AppHelper;
import app.user.UserManager;

import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.lib_commons.model.TicketEntity;
import com.alnera.video.vibe.lib_commons.model.TicketInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

public final class PurchaseFailureJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Controller whose dialog, room view model and ticket type label the handler reads.
     */
    public final TicketController this$0;
    /**
     * Throwable taken from the failed Result2; it picks which branch runs.
     */
    public final Throwable $error;
    public final TicketEntity $ticket;

    public PurchaseFailureJob(TicketController ticketController, Throwable th, TicketEntity ticketEntity, Continuation<? super PurchaseFailureJob> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = ticketController;
        this.$error = th;
        this.$ticket = ticketEntity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // create copies the captured controller, error and ticket into a new instance; the scope
        // argument is not needed by the body.
        Throwable error = $error;
        TicketEntity ticket = $ticket;
        return (Continuation<Unit>) (Continuation) new PurchaseFailureJob(this$0, error, ticket, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PurchaseFailureJob) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        TicketController controller = this$0;
        // The dialog is closed before branching, so it closes for every error.
        controller.getDialog().cancel();
        // The room info value can be null before the room has loaded; then ticketInfo stays null
        // and the ticket coin field gets the fallback value.
        LiveRoomInfo roomInfo = controller.roomViewModel.getRoomInfo().getValue();
        TicketInfo ticketInfo;
        if (roomInfo != null) {
            ticketInfo = roomInfo.getTicketInfo();
        } else {
            ticketInfo = null;
        }
        EventRecord record = new EventRecord(AppHelper.removeMarkers("act(ion)_li*ve_+tic,ket"));
        record.put(AppHelper.removeMarkers("liv(e_i)d"), TicketController.Companion.getLiveId());
        String targetUidKey = AppHelper.removeMarkers("tar(get)_ui*d");
        String targetUid = controller.roomViewModel.getAnchorUserId().getValue();
        // A null anchor uid is replaced by the fallback so the record never stores null.
        record.put(targetUidKey, targetUid == null ? AppHelper.removeMarkers("") : targetUid);
        String userCoinKey = AppHelper.removeMarkers("use(r_c)oin");
        record.put(userCoinKey, String.valueOf(UserManager.wallet.getCoinBalance()));
        String ticketCoinKey = AppHelper.removeMarkers("tic(ket)_co*in");
        String ticketCoinValue;
        if (ticketInfo != null) {
            int ticketCoins = ticketInfo.getTicketCoins();
            // The price goes in as decimal text, e.g. 50 coins gives "50".
            ticketCoinValue = Integer.toString(ticketCoins);
        } else {
            ticketCoinValue = null;
        }
        record.put(ticketCoinKey, ticketCoinValue == null ? AppHelper.removeMarkers("") : ticketCoinValue);
        Throwable error = $error;
        // Only a NetException whose getCode() equals 20002 takes this branch; any other throwable,
        // including a NetException with another code, goes to the else branch.
        if (error instanceof NetException && ((NetException) error).getCode() == 20002L) {
            EventBus.post(new TaggedValue(4116,
                    new SceneEvent(EventScene.LIVE_TICKET_BUY, controller.roomViewModel.getAnchorUserId().getValue())));
            String message = error.getMessage();
            // A null message is replaced by the fallback before showing the toast.
            ToastUtils.show(message == null ? AppHelper.removeMarkers("") : message);
            // The report call is the same in both branches; only this branch also toasts and logs
            // the paid-live-page event.
            EventReporter.INSTANCE.report(record, false, 3);
            String event = AppHelper.removeMarkers("not(_en)oug*h");
            String liveId = TicketController.Companion.getLiveId();
            String ticketTypeLabel = controller.getTicketTypeLabel();
            String anchorUid = controller.roomViewModel.getAnchorUserId().getValue();
            EventTracker.logPaidLivePage(event, liveId, ticketTypeLabel, anchorUid == null ? AppHelper.removeMarkers("") : anchorUid,
                    AppHelper.removeMarkers($ticket.isAuto() ? "aut(o" : "anc(hor"));
        } else {
            // String.valueOf turns a null message into the text "null" instead of failing.
            record.put(AppHelper.removeMarkers("mes(sag)e"), String.valueOf(error.getMessage()));
            EventReporter.INSTANCE.report(record, false, 3);
        }
        return Unit.INSTANCE;
    }
}
