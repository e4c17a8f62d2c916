package app.home;

import android.app.Dialog;

import app.audio2.Logger;
import app.live.service.LiveApi;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.offline.resource.ListFormatter;
import app.strings.StringDecoder;

// Calls the sign-in API; on success updates the UI on the main thread, on failure dismisses the dialog and logs the error
public final class SignInRewardCoroutine extends gYv.Fv implements hiw.Wt_2 {

    public String tag;
    public int label;
    private Object L$0;
    public Object l$1;
    public androidx.fragment.app.EY_2 l$2;
    // Dialog to dismiss when done
    public final Dialog dialog;
    // Associated view model
    public final SignInViewModel viewModel;
    // Host for the reward dialog
    public final androidx.fragment.app.EY_2 host;
    // Source identifier
    public final String source;

    public SignInRewardCoroutine(Dialog dialog, SignInViewModel viewModel, androidx.fragment.app.EY_2 host, String source, gSL.is_2<? super SignInRewardCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.dialog = dialog;
        this.viewModel = viewModel;
        this.host = host;
        this.source = source;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> continuation) {
        SignInRewardCoroutine copy = new SignInRewardCoroutine(dialog, viewModel, host, source, (gSL.is_2) continuation);
        copy.L$0 = value;
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) copy;
    }

    @Override
    public final Object invoke(Object value, Object result) {
        return ((SignInRewardCoroutine) (Object) create((hWJ.aUu) value, (gSL.is_2) result))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Labels: 0 starts the call, 1 resumes after the service call, 2 after the main-thread
        // update, 3 after the dismissal on failure. Any other label throws.
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int state = label;
        Dialog dialog = this.dialog;
        Throwable error;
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
                        androidx.fragment.app.EY_2 activity;
                        SignInViewModel viewModel;
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    if (state != 3) {
                                        throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                    }
                                    // Label 3 needs only the error that was saved in l$1 before
                                    // suspending, so it can be logged after the dismissal.
                                    error = (Throwable) this.l$1;
                                    gFD.Kw.iZ(result);
                                    break handled;
                                }
                                // Label 2 means the update already ran; a throwable raised here
                                // still takes the failure path.
                                try {
                                    gFD.Kw.iZ(result);
                                    break succeeded;
                                } catch (Throwable e) {
                                    failure = e;
                                    break failed;
                                }
                            }
                            // Locals do not survive suspension, so label 1 rebuilds them from the
                            // fields saved before the service call.
                            source = this.tag;
                            activity = this.l$2;
                            viewModel = (SignInViewModel) this.l$1;
                            currentDialog = (Dialog) this.L$0;
                            try {
                                gFD.Kw.iZ(result);
                            } catch (Throwable e) {
                                failure = e;
                                break failed;
                            }
                        } else {
                            gFD.Kw.iZ(result);
                            hWJ.aUu scope = (hWJ.aUu) this.L$0;
                            viewModel = this.viewModel;
                            activity = this.host;
                            source = this.source;
                            try {
                                gFD.SH liveApi = LiveApi.liveApiLazy;
                                // These fields must be stored before label is set to 1 and the
                                // call is made; otherwise the resume at label 1 would read stale
                                // values.
                                this.L$0 = dialog;
                                this.l$1 = viewModel;
                                this.l$2 = activity;
                                this.tag = source;
                                this.label = 1;
                                // COROUTINE_SUSPENDED hands control back; the response then
                                // arrives as result when the coroutine resumes at label 1.
                                Object response = LiveApi.getLiveRoomService().execute(EmptyFormBody.getEmptyFormBody(), this);
                                if (response == suspended) {
                                    return suspended;
                                }
                                currentDialog = dialog;
                                result = response;
                            } catch (Throwable e) {
                                failure = e;
                                break failed;
                            }
                        }
                        try {
                            BaseResponse response = (BaseResponse) result;
                            // A response that is not successful ends with a unit outcome: the
                            // dialog is not dismissed and nothing is logged.
                            if (response.isSuccess()) {
                                h4r.iq dispatchers = hWJ.bDy_2.iZ;
                                hWJ.c0B_2 mainDispatcher = hYH.ahz.iZ;
                                StatusUpdateCoroutine update = new StatusUpdateCoroutine(currentDialog, viewModel, response, activity, source, null);
                                // Nothing after the update reads these fields, so they are cleared
                                // and no longer hold the dialog or the activity.
                                this.L$0 = null;
                                this.l$1 = null;
                                this.l$2 = null;
                                this.tag = null;
                                this.label = 2;
                                if (hWJ.wb.qD(mainDispatcher, update, this) == suspended) {
                                    return suspended;
                                }
                            }
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                    }
                    try {
                        outcome = gFD.ahz.iZ;
                        break completed;
                    } catch (Throwable e) {
                        failure = e;
                    }
                }
                // Every throwable from any step ends up here as a failure outcome, including a
                // CancellationException, because each catch takes Throwable.
                outcome = new gFD.EY_2.ox(failure);
            }
            // A null error means the outcome was the unit success value, and the coroutine
            // finishes with no dismissal.
            error = gFD.EY_2.iZ(outcome);
            if (error == null) {
                return gFD.ahz.iZ;
            }
            h4r.iq dispatchers = hWJ.bDy_2.iZ;
            hWJ.c0B_2 mainDispatcher = hYH.ahz.iZ;
            DismissDialogCoroutine dismiss = new DismissDialogCoroutine(dialog, null);
            // The outcome and error are saved before suspending so that the resume at label 3 can
            // still log the error.
            this.L$0 = outcome;
            this.l$1 = error;
            this.l$2 = null;
            this.tag = null;
            this.label = 3;
            if (hWJ.wb.qD(mainDispatcher, dismiss, this) == suspended) {
                return suspended;
            }
        }

        // Reached when the dismissal returns without suspending or when the coroutine resumes at
        // label 3.
        Logger logger = Logger.INSTANCE;
        String logTag = StringDecoder.decode("Sig(nIn)Vie*wMo+del");
        ListFormatter.logError("e:", new StringBuilder(), error, logger, logTag);
        return gFD.ahz.iZ;
    }
}
