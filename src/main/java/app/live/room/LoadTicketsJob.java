/*
 * Loads the current user's ticket rows from the local database and replaces the shared
 * active-ticket list with them. invoke builds a fresh instance through create and runs
 * invokeSuspend, a resumable state machine keyed on label: state 0 starts the DAO query, and state
 * 1 picks up its result after a suspension. Any failure in the query or in the list update is
 * wrapped as a Result failure and logged rather than thrown, so the job ends with Unit either way.
 */
package app.live.room;

import kotlinx.coroutines.CoroutineScope;
import app.audio2.Logger;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.jsbridge.commands.BridgeLogHelper;
import kotlin.jvm.functions.Function2;
import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import app.storage2.TicketDao;
import app.text.AppHelper;
import app.user.UserManager;

import com.alnera.video.vibe.lib_commons.database.DatingDataBase;
import com.alnera.video.vibe.lib_commons.model.TicketEntity;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoadTicketsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the first argument given to create; state 0 reads it back as the CoroutineScope.
     */
    private Object scope;
    /**
     * Resume point: 0 before the query has started, 1 once the DAO call has suspended and will
     * deliver its rows through obj.
     */
    public int label;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Arity 2 matches the Function2 signature (scope, continuation); each invoke gets its own
        // instance, so label always starts at 0.
        LoadTicketsJob loadTicketsJob = new LoadTicketsJob(2, completion);
        loadTicketsJob.scope = value;
        return (Continuation<Unit>) (Continuation) loadTicketsJob;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LoadTicketsJob) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        Object result;
        l1: {
            Throwable error;
            l2: {
                // A label other than 0 or 1 can only mean an impossible resume, so it throws
                // instead of guessing a state.
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        // On resume obj is the query's Result; a failed query rethrows here and is
                        // caught into error, so it is logged, not propagated.
                        ResultKt.throwOnFailure(obj);
                    } catch (Throwable th) {
                        error = th;
                        break l2;
                    }
                } else {
                    ResultKt.throwOnFailure(obj);
                    CoroutineScope coroutineScope = (CoroutineScope) scope;
                    try {
                        TicketDao dao = DatingDataBase.DatabaseHolder.getInstance().getMusicDao();
                        String uid = UserManager.getUid();
                        // label is set before the call so that, if the query suspends, the later
                        // resume enters the state-1 branch.
                        this.label = 1;
                        obj = dao.getTicketsByUid(uid, this);
                        // The suspended marker means the DAO will resume this job later, so it is
                        // returned to free the thread; otherwise obj already holds the list and
                        // falls through.
                        if (obj == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    } catch (Throwable th) {
                        error = th;
                        break l2;
                    }
                }
                try {
                    List tickets = (List) obj;
                    CopyOnWriteArrayList<TicketEntity> activeTickets = TicketController.Companion.getActiveTickets();
                    // The shared list is refilled in place rather than swapped, so every holder of
                    // the reference sees the new rows; a reader running between clear and addAll
                    // sees it empty.
                    activeTickets.clear();
                    activeTickets.addAll((Collection) tickets);
                    // The log line ends with the row count, e.g. three stored tickets give 3.
                    Logger.info(AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"),
                            AppHelper.removeMarkers("loc(al )tic*ket+ ") + tickets.size());
                    result = Unit.INSTANCE;
                    break l1;
                } catch (Throwable th) {
                    error = th;
                }
            }
            // Reached only through break l2, so every failure path lands in one Result and is
            // handled by the single check below.
            result = new Result.Failure(error);
        }
        // exceptionOrNull gives null for the Unit success, so the error log is written only for
        // failures.
        Throwable exception = ResultBox.exceptionOrNull(result);
        if (exception != null) {
            String tag = AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r");
            BridgeLogHelper.logError("tic(ket) da*ta +loa,d f-ail. ", new StringBuilder(), exception, Logger.INSTANCE, tag);
        }
        return Unit.INSTANCE;
    }

    public LoadTicketsJob() {
        super(0);
        throw null;
    }

    public LoadTicketsJob(int arity, Continuation completion) {
        super(arity, completion);
    }
}
