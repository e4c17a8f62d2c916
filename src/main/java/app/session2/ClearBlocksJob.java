/*
 * Coroutine body that deletes all stored blocks through the DAO's clearBlocks, which may suspend.
 * A failure of the clear, whether thrown at the call or delivered on resume, is logged with a tag
 * and message and not rethrown, so that failure still ends the job with Unit. The job touches only
 * the database: SessionManager empties the in-memory blocked list itself before it launches this
 * job.
 */
package app.session2;

import com.alnera.video.vibe.lib_commons.database.DatingDataBase;

import app.storage2.BlockDao2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import logging.LogFormatter;

import app.text.AppHelper;

import logging.Logger;

public final class ClearBlocksJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    // Placeholder constructor; always throws.
    public ClearBlocksJob() {
        super(0);
        throw null;
    }

    /**
     * Arity 2 matches invoke's two arguments, the scope and the continuation; SessionManager
     * passes a null continuation when launching.
     */
    public ClearBlocksJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call returns a fresh instance starting at label 0; the scope argument is not used.
        return (Continuation<Unit>) (Continuation) new ClearBlocksJob(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearBlocksJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        done: {
            Exception e;
            if (i != 0) {
                if (i != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    ResultKt.throwOnFailure(obj);
                    break done;
                } catch (Exception e1) {
                    e = e1;
                }
            } else {
                ResultKt.throwOnFailure(obj);
                // The same DAO getter BlockSyncJob uses, here typed as BlockDao2.
                BlockDao2 blockDao = DatingDataBase.DatabaseHolder.getInstance().getIncomeDao();
                try {
                    // Set before the call so a suspended clear resumes in the label-1 branch,
                    // which only rethrows a delivered failure into the catch below.
                    this.label = 1;
                    if (blockDao.clearBlocks(this) == suspended) {
                        return suspended;
                    }
                    break done;
                } catch (Exception e1) {
                    e = e1;
                }
            }
            Logger logger = Logger.INSTANCE;
            String markers = AppHelper.removeMarkers("Blo(ckR)epo*sit+ory");
            LogFormatter.logError("cle(ar )dao* er+ror,: ", new StringBuilder(), e, logger, markers);
        }
        // Returned after success and after a logged failure alike.
        return Unit.INSTANCE;
    }
}
