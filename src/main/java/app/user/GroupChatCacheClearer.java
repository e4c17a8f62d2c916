/*
 * Coroutine body that clears every stored group chat session through the DAO from
 * DbRepository.getDao, suspending while clearAll runs, and then logs success or failure under one
 * tag. Errors from getting the DAO or from clearing are caught and turned into a Result.Failure
 * that only picks the error log. The body returns Unit either way, so callers do not see the
 * failure.
 */
package app.user;

import app.audio2.Logger;
import app.storage2.GroupChatSessionDao;
import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.coroutine.ResultBox;

public final class GroupChatCacheClearer extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the scope passed to create; invokeSuspend never reads it.
     */
    private Object label;
    /**
     * Step counter: 0 before clearAll and 1 after it resumes; any other value throws outside the
     * catch.
     */
    public int lambaField;

    public GroupChatCacheClearer(int arity, Continuation continuation2) {
        super(arity, continuation2);
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation2) {
        final GroupChatCacheClearer clearer = new GroupChatCacheClearer(2, continuation2);
        clearer.label = o;
        return (Continuation<Unit>) (Continuation) clearer;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((GroupChatCacheClearer) (Object) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object outcome;
        done: {
            Throwable failure;
            failed: {
                switch (lambaField) {
                    default: {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    case 0: {
                        ResultKt.throwOnFailure(o);
                        try {
                            final GroupChatSessionDao dao = DbRepository.getDao();
                            // Set before the call so that a suspended clear resumes in case 1.
                            lambaField = 1;
                            if (dao.clearAll(this) == coroutineSuspended) {
                                return coroutineSuspended;
                            }
                        }
                        catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        break;
                    }
                    case 1: {
                        try {
                            // A failed clearAll result arrives here on resume and is caught like a
                            // direct throw.
                            ResultKt.throwOnFailure(o);
                        }
                        catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        break;
                    }
                }
                outcome = Unit.INSTANCE;
                break done;
            }
            outcome = new Result.Failure(failure);
        }
        // Success is logged when outcome is not a Failure. The error log depends on
        // ResultBox.exceptionOrNull finding an exception in outcome.
        if (!(outcome instanceof Result.Failure)) {
            Logger.INSTANCE.d(AppHelper.removeMarkers("Gro(upC)hat*Rep+osi,tor-y"),
                    AppHelper.removeMarkers("Cle(ar )gro*up +cha,t d-ata.bas/e s0ucc1ess"));
        }
        if (ResultBox.exceptionOrNull(outcome) != null) {
            Logger.INSTANCE.e(AppHelper.removeMarkers("Gro(upC)hat*Rep+osi,tor-y"),
                    AppHelper.removeMarkers("Cle(ar )gro*up +cha,t d-ata.bas/e f0ail1ure"));
        }
        return Unit.INSTANCE;
    }
}
