/*
 * Coroutine that fetches an account for userId, waits two seconds, and then runs
 * InviteDialogLauncher on the main dispatcher with the fetched remark and the context. state3
 * tracks progress through the fetch, the delay and the main-thread step. Before each suspension,
 * the remark, the account result and the context are stored in userResult, response and result, so
 * the next resume can restore them. A fetch result that is not a Success ends the run with no
 * delay and no dialog.
 */
package app.upload3;

import android.content.Context;

import api.user.UserRemarkResponse;
import app.di.session.SessionStateHolder;
import app.di.session.UserRemote;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class InviteFlow extends SuspendLambda implements Function2<Object, Object, Object> {
    public UserRemarkResponse userResult;
    /**
     * 0 before start, 1 while fetchAccount is pending, 2 during the two-second delay, 3 while the
     * main-thread launcher runs. Any other value throws.
     */
    public int state3;
    /**
     * Holds the context during the delay and the account result during the main-thread step.
     */
    public Object result;
    public Result2 response;
    public final String userId;
    public final Context context;

    public InviteFlow(Context context, String userId, Continuation completion) {
        super(2, completion);
        this.userId = userId;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object result, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new InviteFlow(this.context, this.userId, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((InviteFlow) (Object) this.create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UserRemarkResponse remark;
        Result2 accountResult;
        Context ctx;
        Object fetched;
        // Fetch the account, then wait two seconds before showing the dialog.
        delayed: {
            switch (state3) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    UserRemote remote = SessionStateHolder.sessionState();
                    state3 = 1;
                    fetched = remote.fetchAccount(this.userId, this);
                    if (fetched == suspended) {
                        return suspended;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    // On resume the fetch outcome arrives as the result argument, after
                    // throwOnFailure has rethrown any failure.
                    fetched = result;
                    break;
                case 2:
                    remark = this.userResult;
                    accountResult = this.response;
                    // Restores the values stored before the delay, because locals do not survive a
                    // suspension.
                    ctx = (Context) this.result;
                    ResultKt.throwOnFailure(result);
                    // Skips the fetch handling and goes straight to launching the dialog on the
                    // main dispatcher.
                    break delayed;
                case 3:
                    Result2 finished = (Result2) this.result;
                    ResultKt.throwOnFailure(result);
                    // The main-thread step has finished, so the run ends here.
                    return Unit.INSTANCE;
                default:
                    throw (new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne")));
            }

            accountResult = (Result2) fetched;
            // Any result that is not a Success stops the flow before the delay, and no dialog is
            // shown.
            if (!(accountResult instanceof Success)) {
                return Unit.INSTANCE;
            }

            remark = (UserRemarkResponse) ((Success) accountResult).value;
            ctx = this.context;
            // Context, response and remark are stored in fields first, because a suspension at the
            // delay would lose the locals.
            this.result = ctx;
            this.response = accountResult;
            this.userResult = remark;
            this.state3 = 2;
            // Waits 2000 ms. state3 is already 2, so a resume restores the stored values and does
            // not fetch again.
            if (DelayKt.delay(2000L, this) == suspended) {
                return suspended;
            }
        }

        MainCoroutineDispatcher main = Dispatchers.getMain();
        InviteDialogLauncher launcher = new InviteDialogLauncher(remark, ctx, null);
        // The remark and context are not needed after this point, so their fields are cleared.
        // Only the account result stays, in result.
        this.result = accountResult;
        this.response = null;
        this.userResult = null;
        this.state3 = 3;
        // withContext runs the launcher on the main thread. This coroutine then resumes in state
        // 3.
        if (BuildersKt.withContext(main, launcher, this) == suspended) {
            return suspended;
        }

        return Unit.INSTANCE;
    }
}
