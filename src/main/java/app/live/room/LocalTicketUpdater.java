package app.live.room;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import app.audio2.Logger;
import app.storage2.TicketDao;
import app.jsbridge.commands.BridgeLogHelper;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.database.DatingDataBase;
import com.alnera.video.vibe.lib_commons.model.TicketEntity;

/**
 * Inserts the ticket through the database DAO. Insert failures are never thrown from here; every
 * outcome comes back wrapped in a Result2 so the caller can inspect it.
 */
public final class LocalTicketUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    private Object scope;
    public int state;
    public final TicketEntity ticket;

    public LocalTicketUpdater(TicketEntity ticketEntity, Continuation<? super LocalTicketUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.ticket = ticketEntity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        LocalTicketUpdater localTicketUpdater = new LocalTicketUpdater(this.ticket, (Continuation) continuation);
        localTicketUpdater.scope = obj;
        return (Continuation) localTicketUpdater;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LocalTicketUpdater) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        Object result;
        // Resumed after insertTicket suspended. throwOnFailure rethrows the insert's failure so it
        // is caught and wrapped the same way as a synchronous one.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                ResultKt.throwOnFailure(obj);
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = new Result.Failure(th);
            }
        } else {
            ResultKt.throwOnFailure(obj);
            TicketEntity ticketEntity = this.ticket;
            try {
                Logger logger = Logger.INSTANCE;
                Logger.info(AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"), AppHelper.removeMarkers("upd(ate) lo*cal+ en,tit-y ") + ticketEntity.getLiveId());
                TicketDao musicDao = DatingDataBase.DatabaseHolder.getInstance().getMusicDao();
                // Must be set before the call that may suspend, so the resume lands in state 1.
                this.state = 1;
                if (musicDao.insertTicket(ticketEntity, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = new Result.Failure(th);
            }
        }
        // Failures are logged here and still returned, so the caller also sees them.
        Throwable exceptionOrNull = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exceptionOrNull != null) {
            Logger logger2 = Logger.INSTANCE;
            BridgeLogHelper.logError("upd(ate) lo*cal+ er,ror- ", new StringBuilder(), exceptionOrNull, logger2, AppHelper.removeMarkers("xhs(-Ro)omU*ser+Tic,ket-Con.tro/lle0r"));
        }
        return new Result<>(result);
    }
}
