/*
 * Deletes an account after a used-account check and shows the result on screen. invokeSuspend is a
 * two-state machine. In state 0 it runs UsedAccountDeleteCoroutine through withContext on
 * DefaultIoScheduler and suspends. When the call resumes, it gets either the BaseResponse or a
 * failure wrapped in Result.Failure. Both outcomes then share one tail: it clears the presenter's
 * isDeleting flag, dismisses both dialogs and shows an error message on failure. On success it
 * shows a toast and calls onSuccess.
 */
package app.login4;

import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.ui.util.DialogUtils;

import android.app.Dialog;

import com.alnera.lib.nettier.okhttp.NetException;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.CheckUsedAccountResponse;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.coroutine.ResultBox;

/**
 * Handle the check-used-account result.
 */
public final class AccountCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Receiver scope stored by create and read back when the body first runs in state 0.
     */
    private Object L$0;
    /**
     * State-machine label. It is 0 before the delete call and 1 once suspended in withContext. Any
     * other value makes invokeSuspend throw.
     */
    public int state;
    public final AccountDeleter presenter;
    public final Dialog loadingDialog;
    public final Dialog progressDialog;
    public final CheckUsedAccountResponse response;
    public final Function0<Unit> onSuccess;

    public AccountCheckCoroutine(AccountDeleter presenter, Dialog loadingDialog, Dialog progressDialog,
                                 CheckUsedAccountResponse response, Function0<Unit> onSuccess, Continuation<? super AccountCheckCoroutine> completion) {
        super(2, (Continuation) completion);
        this.presenter = presenter;
        this.loadingDialog = loadingDialog;
        this.progressDialog = progressDialog;
        this.response = response;
        this.onSuccess = onSuccess;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a fresh instance with the same captured arguments, so its label begins
        // at 0.
        AccountCheckCoroutine coroutine = new AccountCheckCoroutine(presenter, loadingDialog, progressDialog, response, onSuccess, (Continuation) completion);

        coroutine.L$0 = value;

        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // Function2 entry point: builds a new instance for the given scope and starts it with Unit
        // as the first result.
        return ((AccountCheckCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesingletons;
        coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        int state = this.state;
        AccountDeleter presenter = this.presenter;
        Object outcome;

        completed: {
            Throwable failure;
            failed: {
                if (state != 0) {
                    if (state != 1) {
                        // Resuming in an unknown state is treated as a programming error, so it
                        // throws rather than rerunning the body. The message text is passed
                        // through AppHelper.removeMarkers.
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        // Resumed after withContext: if $result carries a failure, throwOnFailure
                        // rethrows it into the failure path.
                        ResultKt.throwOnFailure($result);
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure($result);
                    CoroutineScope launchCoroutine = (CoroutineScope) L$0;
                    CheckUsedAccountResponse response = this.response;
                    try {
                        DefaultIoScheduler coroutineDispatcher = DefaultIoScheduler.INSTANCE;
                        UsedAccountDeleteCoroutine deleteCoroutine = new UsedAccountDeleteCoroutine(presenter, response, null);
                        // The label must be set before suspending, so that the resumed call takes
                        // the state-1 branch instead of starting a second delete.
                        this.state = 1;
                        $result = BuildersKt.withContext(coroutineDispatcher, deleteCoroutine, this);
                        // COROUTINE_SUSPENDED means the delete is still running. Returning it
                        // suspends this coroutine, and invokeSuspend is called again later with
                        // the result.
                        if ($result == coroutinesingletons) {
                            return coroutinesingletons;
                        }
                    } catch (Throwable t) {
                        failure = t;
                        break failed;
                    }
                }
                // Any exception here, including a failed cast, joins the failure path. This way
                // the cleanup below always runs.
                try {
                    outcome = (BaseResponse) $result;
                    break completed;
                } catch (Throwable t) {
                    failure = t;
                }
            }
            // Turns the error into a Result.Failure so that one outcome variable covers both
            // success and failure.
            outcome = new Result.Failure(failure);
        }

        // Handle the result.
        presenter.isDeleting = false;
        // Dialogs are dismissed and isDeleting is reset on every outcome, before any message is
        // shown.
        loadingDialog.dismiss();
        progressDialog.dismiss();

        Throwable ifCaused = ResultBox.exceptionOrNull(outcome);
        if (ifCaused != null) {
            // A NetException shows its code and message in a dialog. Any other error falls back to
            // a generic short toast.
            if (ifCaused instanceof NetException) {
                DialogUtils.showCodeMessage(((NetException) ifCaused).getCode(), ifCaused.getMessage());
            } else {
                Lazy toastInstance = ToastUtils.lazyInstance;
                ToastUtils.showShortToast(ResourceUtils.getString3(R.string.ffi));
            }
        }

        // A non-failure outcome is the BaseResponse itself. Its status is not inspected here: the
        // success toast and onSuccess follow directly.
        if (!(outcome instanceof Result.Failure)) {

            BaseResponse baseResponses = (BaseResponse) outcome;

            Lazy toastInstance = ToastUtils.lazyInstance;
            ToastUtils.showShortToast(ResourceUtils.getString3(R.string.iyq));
            onSuccess.invoke();
        }

        return Unit.INSTANCE;
    }
}
