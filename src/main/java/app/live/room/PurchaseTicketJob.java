/*
 * Buys a ticket for the current room and sends the outcome to the UI. invokeSuspend is a state
 * machine on label: 0 calls buyTicket, 1 resumes with its Result2, 2 resumes after
 * PurchaseSuccessJob has run on the main dispatcher, and 3 after PurchaseFailureJob. On success it
 * starts coin balance polling and then switches to the main thread; on failure it dispatches the
 * failure job unless the error is a CancellationException. The result field carries the room
 * number or the Result2 across each suspension.
 */
package app.live.room;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.live.proto.EmptyRequestMessage;
import app.live.remote.LiveRpcApi;
import app.live.remote.SdkServiceHolder;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;
import app.user.CoinBalanceManager;

import com.alnera.video.vibe.lib_commons.model.TicketEntity;

import java.util.concurrent.CancellationException;

public final class PurchaseTicketJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Saved state across suspensions: the room number while buyTicket is pending (state 1), then
     * the Result2 while a main-thread job runs (states 2 and 3).
     */
    public Object result;
    /**
     * Resume point, 0 to 3.
     */
    public int label;
    public final TicketController this$0;
    public final TicketEntity $ticket;

    public PurchaseTicketJob(TicketController ticketController, TicketEntity ticketEntity, Continuation<? super PurchaseTicketJob> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = ticketController;
        this.$ticket = ticketEntity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PurchaseTicketJob(this$0, $ticket, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PurchaseTicketJob) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        TicketEntity ticket = $ticket;
        TicketController controller = this$0;
        Result2 result2;
        l1: {
            String roomNo;
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        if (label != 3) {
                            // Any label above 3 is an impossible resume and throws.
                            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                        }
                        Result2 result22 = (Result2) this.result;
                        ResultKt.throwOnFailure(obj);
                        // State 3: the failure job has finished, so nothing is left to do.
                        return Unit.INSTANCE;
                    }
                    result2 = (Result2) this.result;
                    ResultKt.throwOnFailure(obj);
                    // State 2: break l1 leads to the Failure check, which is false for a Success,
                    // so the job returns Unit.
                    break l1;
                }
                // State 1 restores the room number saved before the suspension, because locals do
                // not survive the return of invokeSuspend.
                roomNo = (String) this.result;
                ResultKt.throwOnFailure(obj);
            } else {
                ResultKt.throwOnFailure(obj);
                roomNo = controller.roomViewModel.getRoomNo();
                LiveRpcApi liveRpcApi = SdkServiceHolder.getSdkService();
                this.result = roomNo;
                this.label = 1;
                // The room number was stored in result just above for the same reason; the success
                // job needs it again later.
                obj = liveRpcApi.buyTicket(roomNo, this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            // Reached from state 0 when buyTicket did not suspend, or from state 1; either way obj
            // is the Result2.
            result2 = (Result2) obj;
            if (result2 instanceof Success) {
                EmptyRequestMessage emptyRequestMessage = (EmptyRequestMessage) ((Success) result2).value;
                // Balance polling starts here, before the UI update is dispatched.
                CoinBalanceManager.startPolling();
                MainCoroutineDispatcher dispatcher = MainDispatcherLoader.dispatcher;
                PurchaseSuccessJob purchaseSuccessJob = new PurchaseSuccessJob(controller, roomNo, ticket, null);
                this.result = result2;
                this.label = 2;
                // withContext suspends until PurchaseSuccessJob finishes; if it finishes at once,
                // control falls through to the Failure check, which a Success fails.
                if (BuildersKt.withContext(dispatcher, purchaseSuccessJob, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }
        // A Result2 that is neither Success nor Failure gets no UI handling and ends with Unit.
        if (result2 instanceof Failure) {
            Throwable th = ((Failure) result2).error;
            // A cancelled purchase is skipped, so it gets no toast and no failure report.
            if (!(th instanceof CancellationException)) {
                MainCoroutineDispatcher dispatcher = MainDispatcherLoader.dispatcher;
                PurchaseFailureJob purchaseFailureJob = new PurchaseFailureJob(controller, th, ticket, null);
                this.result = result2;
                this.label = 3;
                if (BuildersKt.withContext(dispatcher, purchaseFailureJob, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
