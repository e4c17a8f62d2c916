/*
 * Clears the stored follow records through the database DAO, as the body of a two-argument suspend
 * lambda run inside a coroutine scope. invoke builds a fresh instance with create and then runs
 * invokeSuspend. label records whether the clearFollows call has not yet been made (0) or is being
 * resumed (1). Any exception from the clear is logged and swallowed, whether it is thrown directly
 * or delivered on resume, so a run that reaches the call ends with Unit.
 */
package app.session2;

import app.audio2.Logger;
import app.storage2.FollowDao;
import app.text.AppHelper;

import app.format.LogFormatter;

import com.alnera.video.vibe.lib_commons.database.DatingDataBase;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class ClearFollowDbAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is ignored, and each call makes a new instance whose label starts at
        // 0, so separate runs never share step state.
        return (Continuation<Unit>) (Continuation) new ClearFollowDbAction(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // obj must be a CoroutineScope or the cast throws ClassCastException; the result is either
        // Unit or the suspension marker.
        return ((ClearFollowDbAction) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        done: {
            Exception error;
            if (state != 0) {
                if (state != 1) {
                    // Only labels 0 and 1 are valid here; any other value throws instead of
                    // guessing a step.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // Rethrows a failure delivered by the suspended clearFollows so that the catch
                    // below logs it.
                    ResultKt.throwOnFailure(obj);
                    break done;
                } catch (Exception e) {
                    error = e;
                }
            } else {
                ResultKt.throwOnFailure(obj);
                // Getting the DAO happens outside the try, so a failure here propagates instead of
                // being logged.
                FollowDao liveInfoDao = DatingDataBase.DatabaseHolder.getInstance().getLiveInfoDao();
                try {
                    // label is set before the call so that a later resume enters the state 1
                    // branch rather than clearing again.
                    this.label = 1;
                    if (liveInfoDao.clearFollows(this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                    break done;
                } catch (Exception e) {
                    error = e;
                }
            }
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Fol(low)Inf*oRe+pos,ito-ry");
            LogFormatter.logError("cle(ar )dao* er+ror,: ", new StringBuilder(), error, logger, tag);
        }
        return Unit.INSTANCE;
    }

    // Unused constructor; always throws
    public ClearFollowDbAction() {
        super(0);
        throw null;
    }

    public ClearFollowDbAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
