/*
 * Sends the check-in request and routes its outcome through labeled blocks. Label 0 calls checkIn
 * with an empty form body, and label 1 resumes with the response. If the BaseResponse reports
 * success, the coroutine switches to the main dispatcher and waits for StatusUpdateCoroutine
 * (label 2). Any throwable from these steps is wrapped in Result.Failure. It then dismisses the
 * dialog on the main dispatcher through DismissDialogCoroutine (label 3) and logs the error. A
 * response that is not successful ends quietly, without a dismiss or a log.
 */
package app.home;

import android.app.Dialog;

import app.audio2.Logger;
import app.live.service.LiveApi;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.offline.resource.ListFormatter;
import app.text.StringDecoder;
import androidx.fragment.app.FragmentActivity;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import app.coroutine.ResultBox;

// Calls the sign-in API; on success updates the UI on the main thread, on failure dismisses the dialog and logs the error
public final class SignInRewardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public String tag;
    public int label;
    /**
     * L$0 first holds the scope from create, then the dialog across label 1, then the outcome
     * across label 3; l$1 holds the view model across label 1 and the error across label 3.
     */
    private Object L$0;
    public Object l$1;
    /**
     * l$2 and tag hold the activity and source across the checkIn suspension and are cleared
     * before later suspensions.
     */
    public FragmentActivity l$2;
    // Dialog to dismiss when done
    public final Dialog dialog;
    // Associated view model
    public final SignInViewModel viewModel;
    // Host for the reward dialog
    public final FragmentActivity host;
    // Source identifier
    public final String source;

    public SignInRewardCoroutine(Dialog dialog, SignInViewModel viewModel, FragmentActivity host, String source, Continuation<? super SignInRewardCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.dialog = dialog;
        this.viewModel = viewModel;
        this.host = host;
        this.source = source;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        SignInRewardCoroutine copy = new SignInRewardCoroutine(dialog, viewModel, host, source, (Continuation) continuation);
        // The scope is kept so label 0 can read it back from L$0.
        copy.L$0 = value;
        return (Continuation<Unit>) (Continuation) copy;
    }

    @Override
    public final Object invoke(Object value, Object result) {
        return ((SignInRewardCoroutine) (Object) create((CoroutineScope) value, (Continuation) result))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = label;
        Dialog dialog = this.dialog;
        Throwable error;
        // break succeeded gives a Unit outcome, break failed wraps the throwable, and break
        // handled skips straight to logging once the dismiss has finished.
        handled:
        {
            Object outcome;
            completed:
            {
                Throwable failure;
                failed:
                {
                    succeeded:
                    {
                        Dialog currentDialog;
                        String source;
                        FragmentActivity activity;
                        SignInViewModel viewModel;
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    if (state != 3) {
                                        throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                    }
                                    // Label 3 restores the error saved before the dismiss so it
                                    // can still be logged.
                                    error = (Throwable) this.l$1;
                                    ResultKt.throwOnFailure(result);
                                    break handled;
                                }
                                // Label 2 means the status update finished; a failure rethrown
                                // from it goes to the same dismiss-and-log path.
                                try {
                                    ResultKt.throwOnFailure(result);
                                    break succeeded;
                                } catch (Throwable e) {
                                    failure = e;
                                    break failed;
                                }
                            }
                            // Label 1 restores the values saved before the checkIn suspension.
                            source = this.tag;
                            activity = this.l$2;
                            viewModel = (SignInViewModel) this.l$1;
                            currentDialog = (Dialog) this.L$0;
                            try {
                                ResultKt.throwOnFailure(result);
                            } catch (Throwable e) {
                                failure = e;
                                break failed;
                            }
                        } else {
                            ResultKt.throwOnFailure(result);
                            CoroutineScope scope = (CoroutineScope) this.L$0;
                            viewModel = this.viewModel;
                            activity = this.host;
                            source = this.source;
                            try {
                                // These are saved before the call because a suspension discards
                                // the locals.
                                this.L$0 = dialog;
                                this.l$1 = viewModel;
                                this.l$2 = activity;
                                this.tag = source;
                                this.label = 1;
                                // A throwable here, including a CancellationException, is caught
                                // like any other and leads to the dismiss and log.
                                Object response = LiveApi.INSTANCE.getLiveRoomService().checkIn(EmptyFormBody.getEmptyFormBody(), this);
                                if (response == suspended) {
                                    return suspended;
                                }
                                // On a direct return the dialog field is used, the same value that
                                // was saved into L$0.
                                currentDialog = dialog;
                                result = response;
                            } catch (Throwable e) {
                                failure = e;
                                break failed;
                            }
                        }
                        try {
                            BaseResponse response = (BaseResponse) result;
                            // Only a successful response updates the UI; otherwise the outcome is
                            // Unit and nothing further happens.
                            if (response.isSuccess()) {
                                DefaultScheduler dispatchers = DefaultScheduler.INSTANCE;
                                MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                                StatusUpdateCoroutine update = new StatusUpdateCoroutine(currentDialog, viewModel, response, activity, source, null);
                                // The saved references are cleared because nothing after label 2
                                // reads them.
                                this.L$0 = null;
                                this.l$1 = null;
                                this.l$2 = null;
                                this.tag = null;
                                this.label = 2;
                                // withContext waits until StatusUpdateCoroutine finishes,
                                // including both of its 500 ms delays, before this coroutine
                                // completes.
                                if (BuildersKt.withContext(mainDispatcher, update, this) == suspended) {
                                    return suspended;
                                }
                            }
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                    }
                    try {
                        outcome = Unit.INSTANCE;
                        break completed;
                    } catch (Throwable e) {
                        failure = e;
                    }
                }
                // The wrapped failure lets exceptionOrNull pull the throwable out; a Unit outcome
                // yields null.
                outcome = new Result.Failure(failure);
            }
            error = ResultBox.exceptionOrNull(outcome);
            // A success, or a response that was not successful, returns here without dismissing or
            // logging.
            if (error == null) {
                return Unit.INSTANCE;
            }
            DefaultScheduler dispatchers = DefaultScheduler.INSTANCE;
            MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            DismissDialogCoroutine dismiss = new DismissDialogCoroutine(dialog, null);
            // Both values are saved across the suspension, but only the error is read back at
            // label 3.
            this.L$0 = outcome;
            this.l$1 = error;
            this.l$2 = null;
            this.tag = null;
            this.label = 3;
            if (BuildersKt.withContext(mainDispatcher, dismiss, this) == suspended) {
                return suspended;
            }
        }

        Logger logger = Logger.INSTANCE;
        String logTag = StringDecoder.decode("Sig(nIn)Vie*wMo+del");
        // Logging runs after the dismiss has completed, whether or not the dismiss suspended.
        ListFormatter.logError("e:", new StringBuilder(), error, logger, logTag);
        return Unit.INSTANCE;
    }
}
