/*
 * Calls ContentApi.replyReward with the stored user and anchor ids. If the BaseResponse reports
 * success, it shows a toast for the returned Specie, waits, refetches the current user through
 * UserManager and posts that user's money figures as an AnchorMoneyCmd. The nested labelled blocks
 * let each resume jump straight to the code after the call that suspended. Each caught Exception,
 * and an unsuccessful response, ends the run with Unit. Callers therefore get Unit rather than
 * those exceptions.
 */
package app.call6;

import app.api3.ContentApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.StringDecoder.AppHelper;
import app.user.UserManager;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.pay.Specie;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Runs up to five suspending steps in order: the replyReward request, SpecieIncrToast on
 * contextHolder, the DelayKt.delay call with 1500, fetchUserInfo, and finally AnchorMoneyCmdSender. Label
 * values 1 to 5 mark the step to resume after.
 */
public final class AnchorMoneyLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Forwarded unchanged as the second argument of replyReward. create copies it into each new
     * run.
     */
    public final String $anchorId;
    /**
     * Forwarded unchanged as the first argument of replyReward.
     */
    public final String $userId;
    /**
     * Set just before each suspending call to 1 through 5, and read once at entry to pick where to
     * resume.
     */
    public int label;

    public AnchorMoneyLoader(String userId, String anchorId, Continuation<? super AnchorMoneyLoader> continuation) {
        super(2, (Continuation) continuation);
        this.$userId = userId;
        this.$anchorId = anchorId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each new run keeps both ids and starts at label 0.
        return (Continuation<Unit>) (Continuation) new AnchorMoneyLoader(this.$userId, this.$anchorId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AnchorMoneyLoader) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        finish: {
            failure: {
                Exception e;
                userFetched: {
                    delayDone: {
                        toastShown: {
                            // Resume routing: label 5 exits through finish and label 4 goes to the
                            // UserInfo check. Label 3 goes to fetchUserInfo, label 2 to the delay,
                            // and label 1 falls through to the response handling after this if.
                            if (label != 0) {
                                if (label != 1) {
                                    if (label != 2) {
                                        if (label != 3) {
                                            if (label != 4) {
                                                if (label != 5) {
                                                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                                }
                                                try {
                                                    ResultKt.throwOnFailure($result);
                                                    // The command sender has finished, so the run ends
                                                    // with Unit.
                                                    break finish;
                                                } catch (Exception e6) {
                                                    e = e6;
                                                    break failure;
                                                }
                                            }
                                            try {
                                                ResultKt.throwOnFailure($result);
                                                // Resuming after fetchUserInfo: $result now holds
                                                // the UserInfo or null.
                                                break userFetched;
                                            } catch (Exception e5) {
                                                e = e5;
                                                break failure;
                                            }
                                        }
                                        try {
                                            ResultKt.throwOnFailure($result);
                                            // The delay has finished, so the next step is the user
                                            // refetch.
                                            break delayDone;
                                        } catch (Exception e4) {
                                            e = e4;
                                            break failure;
                                        }
                                    }
                                    try {
                                        ResultKt.throwOnFailure($result);
                                        // The toast has run on the main dispatcher, so the next
                                        // step is the delay.
                                        break toastShown;
                                    } catch (Exception e3) {
                                        e = e3;
                                        break failure;
                                    }
                                }
                                try {
                                    // $result now holds the replyReward response, which is handled
                                    // just after this if.
                                    ResultKt.throwOnFailure($result);
                                } catch (Exception e3) {
                                    e = e3;
                                    break failure;
                                }
                            } else {
                                // On a fresh start the resumed value is Unit. This line sits
                                // outside any try, so a failed start propagates instead of ending
                                // with Unit.
                                ResultKt.throwOnFailure($result);
                                try {
                                    this.label = 1;
                                    // ServiceFactory.getService is called for every run. The
                                    // response becomes $result here if the call returns directly,
                                    // or on resume under label 1.
                                    $result = ((ContentApi) ServiceFactory.getService(ContentApi.class, true, true)).replyReward(this.$userId, this.$anchorId, this);
                                    if ($result == coroutine_suspended) {
                                        return coroutine_suspended;
                                    }
                                } catch (Exception e2) {
                                    e = e2;
                                    break failure;
                                }
                            }
                            try {
                                BaseResponse response = (BaseResponse) $result;
                                // A response that is not successful skips the toast, the delay,
                                // the refetch and the command, and the run returns Unit.
                                if (!response.isSuccess()) {
                                    break finish;
                                }
                                // getData is cast to Specie. Another type throws
                                // ClassCastException into the failure path, and a null value
                                // reaches SpecieIncrToast unchecked.
                                Specie specieBean = (Specie) response.getData();
                                DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
                                // Both the toast here and the command sender later run on
                                // MainDispatcherLoader.dispatcher. The steps in between run in
                                // this coroutine's own context.
                                MainCoroutineDispatcher contextHolder = MainDispatcherLoader.dispatcher;
                                SpecieIncrToast toast = new SpecieIncrToast(specieBean, null);
                                this.label = 2;
                                // The value from withContext is discarded, since only completion
                                // matters. A resume under label 2 continues at the delay.
                                if (BuildersKt.withContext(contextHolder, toast, this) == coroutine_suspended) {
                                    return coroutine_suspended;
                                }
                            } catch (Exception e2) {
                                e = e2;
                                break failure;
                            }
                        }
                        try {
                            this.label = 3;
                            // Waits 1500 ms after the toast before refetching the user.
                            if (DelayKt.delay(1500L, this) == coroutine_suspended) {
                                return coroutine_suspended;
                            }
                        } catch (Exception e2) {
                            e = e2;
                            break failure;
                        }
                    }
                    try {
                        UserManager instance = UserManager.INSTANCE;
                        this.label = 4;
                        // The fetched UserInfo is taken from $result here if the call returns
                        // directly, or on resume under label 4.
                        $result = instance.fetchUserInfo(AppHelper.decode(""), this);
                        if ($result == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                    } catch (Exception e2) {
                        e = e2;
                        break failure;
                    }
                }
                try {
                    UserInfo userInfo = (UserInfo) $result;
                    // A null user ends the run without posting a command, and the fifth suspension
                    // never happens.
                    if (userInfo != null) {
                        DefaultScheduler defaultDispatcher2 = DefaultScheduler.INSTANCE;
                        MainCoroutineDispatcher contextHolder2 = MainDispatcherLoader.dispatcher;
                        AnchorMoneyCmdSender sender = new AnchorMoneyCmdSender(userInfo, null);
                        this.label = 5;
                        // The sender's result is ignored, and a resume under label 5 exits through
                        // finish.
                        if (BuildersKt.withContext(contextHolder2, sender, this) == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                    }
                } catch (Exception e2) {
                    // A failure here, such as a cast error, is caught and the run still ends with
                    // Unit.
                    e = e2;
                }
            }
        }
        // All non-suspending exits end here: completion, an unsuccessful response and every caught
        // Exception.
        return Unit.INSTANCE;
    }
}
