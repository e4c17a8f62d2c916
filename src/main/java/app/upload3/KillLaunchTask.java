/*
 * Coroutine that waits six seconds after a call launch and then checks whether a CallActivity is
 * tracked. If none is found, it logs, dispatches an analytics event with the chat id, the call tag
 * and the page source value, records a call event on CallManager, and suspends on checkCallStatus
 * with the tag and the current AV-chat flag. When the activity is present, or after the status
 * check returns, it logs a success line. A throwable from the delay, the check or the logging is
 * wrapped in a Result.Failure and logged as an error instead of reaching the caller.
 */
package app.upload3;

import app.analytics2.EventRecord;
import app.audio2.ActivityTracker;
import app.audio2.Logger;
import app.call.activity.CallActivity;
import app.call12.CallManager;
import app.call3.CallStateTracker;
import app.config8.PageSource;
import app.jsbridge.commands.BridgeLogHelper;
import app.log3.FlagDefaults;
import app.text.AppHelper;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

public final class KillLaunchTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the delay, 1 after it, 2 after checkCallStatus. Other values throw.
     */
    public int state2;
    /**
     * Shared slot that first holds the coroutine scope from create, then the chat id across the
     * delay. It is cleared before the status check.
     */
    private Object spilled;
    public String callTag;
    public PageSource pageSource;
    public final String chatId;
    public final String killTag;
    /**
     * Page source whose getValue() is sent with the failure event.
     */
    public final PageSource resultListener;

    public KillLaunchTask(String chatId, String killTag, PageSource resultListener,
            Continuation<? super KillLaunchTask> completion) {
        super(2, (Continuation) completion);
        this.chatId = chatId;
        this.killTag = killTag;
        this.resultListener = resultListener;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        KillLaunchTask task = new KillLaunchTask(this.chatId, this.killTag, this.resultListener, (Continuation) completion);
        // The scope given at start is stored so that case 0 can read it.
        task.spilled = scope;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((KillLaunchTask) (Object) this.create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Holds Unit on success or a Result.Failure with the caught error.
        Object outcome;
        done: {
            Throwable error;
            failed: {
                checked: {
                    PageSource source;
                    String tagId;
                    String chat;
                    switch (state2) {
                        case 0:
                            ResultKt.throwOnFailure(result);
                            CoroutineScope scope = (CoroutineScope) this.spilled;
                            chat = this.chatId;
                            tagId = this.killTag;
                            source = this.resultListener;
                            try {
                                // The captured values are copied into the spill fields before the
                                // delay, so case 1 can restore them after resuming.
                                this.spilled = chat;
                                this.callTag = tagId;
                                this.pageSource = source;
                                this.state2 = 1;
                                // The activity check below runs only after this 6000 ms wait.
                                // state2 is already 1, so a resume restores chat, tag and source.
                                if (DelayKt.delay(6000L, this) == suspended) {
                                    return suspended;
                                }
                            } catch (Throwable t) {
                                error = t;
                                break failed;
                            }
                            break;
                        case 1:
                            source = this.pageSource;
                            tagId = this.callTag;
                            // Restores the values stored before the delay, because the locals were
                            // lost at the suspension.
                            chat = (String) this.spilled;
                            try {
                                ResultKt.throwOnFailure(result);
                            } catch (Throwable t) {
                                error = t;
                                break failed;
                            }
                            break;
                        case 2:
                            try {
                                ResultKt.throwOnFailure(result);
                                // The status check has completed, so only the success log remains.
                                break checked;
                            } catch (Throwable t) {
                                error = t;
                                break failed;
                            }
                        default:
                            throw (new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne")));
                    }

                    try {
                        // The call screen did not come up: report the failed launch.
                        if (ActivityTracker.findActivity(CallActivity.class) == null) {
                            Logger.info(AppHelper.removeMarkers("Sys(tem)Cal*lHe+lpe,r"),
                                    AppHelper.removeMarkers("dq-(cal)l k*ill+_in,_la-unc.h_f/ail"));
                            CallStateTracker tracker = CallStateTracker.INSTANCE;
                            // The AV-chat flag is read before any suspension, so checkCallStatus
                            // receives its value as of the failed launch.
                            boolean avChatActive = CallStateTracker.InstanceHolder.INSTANCE.getInstance().getAvChatActive().get();
                            EventRecord event = new EventRecord(AppHelper.removeMarkers("kil(l_i)n_l*aun+ch_,fai-l"));
                            event.putParam(AppHelper.removeMarkers("cha(t_i)d"), chat);
                            event.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), tagId);
                            event.putParam(AppHelper.removeMarkers("ext(0"), source.getValue());
                            FlagDefaults.Helper.dispatchWithDefaults(event, false, 3);
                            CallManager manager = CallManager.INSTANCE;
                            manager.logCallEvent(AppHelper.removeMarkers("3-3"), chat, tagId, false);
                            String eventName = AppHelper.removeMarkers("kil(l_i)n_l*aun+ch_,fai-l");
                            // The spill fields are cleared before suspending because case 2 does
                            // not read them.
                            this.spilled = null;
                            this.callTag = null;
                            this.pageSource = null;
                            this.state2 = 2;
                            if (manager.checkCallStatus(eventName, tagId, avChatActive, this) == suspended) {
                                return suspended;
                            }
                        }
                    } catch (Throwable t) {
                        error = t;
                        break failed;
                    }
                }

                try {
                    Logger.info(AppHelper.removeMarkers("Sys(tem)Cal*lHe+lpe,r"),
                            AppHelper.removeMarkers("dq-(cal)l c*hec+kLa,unc-hCa.llA/cti0vit1y o2k"));
                    outcome = Unit.INSTANCE;
                    break done;
                } catch (Throwable t) {
                    error = t;
                }
            }
            // Every break out of the failed block lands here, and the caught throwable is wrapped
            // as the outcome.
            outcome = new Result.Failure(error);
        }

        // Only a failure outcome produces the error log. On this path the coroutine returns Unit
        // either way.
        Throwable failure = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (failure != null) {
            String tag = AppHelper.removeMarkers("Sys(tem)Cal*lHe+lpe,r");
            BridgeLogHelper.logError("sys(tem) ca*ll +err,or ", new StringBuilder(), failure, Logger.INSTANCE, tag);
        }

        return Unit.INSTANCE;
    }
}
