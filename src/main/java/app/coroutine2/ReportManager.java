/*
 * Singleton that fetches and caches the blue-gems user-action configuration and reports user
 * actions against it: minutes spent in the app and a first game-tab click. fetchConfig is the
 * shared entry point. It asks UserRemote.submitRequest for the configuration and stores a
 * successful result in cachedConfig, which later calls return without sending a request.
 * checkAppStayReward and checkFirstTabReward each await fetchConfig and search its configs for the
 * first request with their scene and action. They then call updateProfile, either directly or
 * through reportAppStay. Each suspend method keeps its own continuation, whose label says where to
 * resume.
 */
package app.coroutine2;

import okio.ByteString;

import kotlinx.coroutines.DelayKt;

import kotlin.ResultKt;

import api.user.SceneList;
import api.user.UserAction;
import api.user.UserActionConfigs;
import api.user.UserActionReport;
import api.user.UserActionRequest;
import api.user.UserActionScene;

import app.audio2.Logger;
import app.device5.KeyValueStore;
import app.di.session.SessionStateHolder;
import app.di.session.UserRemote;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

import androidx.appcompat.app.EW;

import Slx.UserConfigFileTask;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReportManager {
    public static final ReportManager INSTANCE = new ReportManager();
    /**
     * Filled only by a Success response in fetchConfig. While it stays null, each fetchConfig call
     * sends a fresh request, so a failed fetch is retried on the next call.
     */
    public static UserActionConfigs cachedConfig;

    /**
     * Sends a single-request report for the app-stay action, with the given minutes as its value.
     * The updateProfile result is not passed on: the caller gets the suspension marker if the call
     * suspended, and Unit otherwise.
     */
    public static final Object reportAppStay(final long minutes, Continuation continuation) {
        Logger.ErrorLogger.d(AppHelper.removeMarkers("Gam(eRe)cha*rge+Exp,eri-men.tHe/lpe0r"), AppHelper.removeMarkers("rep(ort) us*er +act,ion- US.ER_/ACT0ION1_AP2P_S3TAY4_MI5NUT6ES"));
        UserRemote remote = SessionStateHolder.getSessionState();
        Object result = remote.updateProfile(new UserActionReport(Collections.singletonList(new UserActionRequest(UserAction.USER_ACTION_APP_STAY_MINUTES, UserActionScene.USER_ACTION_SCENE_GIVE_BLUE_GEMS, minutes, ByteString.EMPTY)), ByteString.EMPTY), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }

    /**
     * Returns the cached config without suspending when one exists. Otherwise it suspends on
     * submitRequest and returns the config from a Success, or null on a Failure, so callers
     * casting the result to UserActionConfigs must handle null.
     */
    public final Serializable fetchConfig(Continuation completion) {
        SuspendResume continuation;
        prologue: {
            // A passed-in SuspendResume whose label has the sign bit set is reused as a resume of
            // this call. Adding Integer.MIN_VALUE clears that bit, because the sum wraps back to
            // the small label. Any other continuation gets a new SuspendResume wrapped around it.
            if (completion instanceof SuspendResume) {
                continuation = (SuspendResume) completion;
                int label = continuation.label;
                if ((label & Integer.MIN_VALUE) != 0) {
                    continuation.label = label + Integer.MIN_VALUE;
                    break prologue;
                }
            }

            continuation = new SuspendResume(this, completion);
        }

        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (continuation.label) {
            case 0:
                ResultKt.throwOnFailure(result);

                // While a config is cached, no request is sent.
                if (cachedConfig != null) {
                    return cachedConfig;
                }

                UserRemote remote = SessionStateHolder.getSessionState();
                // The request names only the blue-gems scene.
                SceneList sceneList = new SceneList(Collections.singletonList(UserActionScene.USER_ACTION_SCENE_GIVE_BLUE_GEMS), ByteString.EMPTY);
                continuation.label = 1;
                result = remote.submitRequest(sceneList, continuation);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        Result2 response = (Result2) result;
        // On Failure the error message is logged and null is returned, and cachedConfig is left as
        // it was.
        if (response instanceof Failure) {
         Logger.ErrorLogger.e(AppHelper.removeMarkers("Gam(eRe)cha*rge+Exp,eri-men.tHe/lpe0r"), AppHelper.removeMarkers("get(Use)rAc*tio+nCo,nfi-g e.rro/r ") + ((Failure) response).error.getMessage());
         return null;
      } else {
         if (response instanceof Success) {
            Logger logger = Logger.ErrorLogger;
            String tag = AppHelper.removeMarkers("Gam(eRe)cha*rge+Exp,eri-men.tHe/lpe0r");
            String message = AppHelper.removeMarkers("get(Use)rAc*tio+nCo,nfi-g s.ucc/ess0 ");
            Success success = (Success) response;
            logger.d(tag, message + success.value);
            cachedConfig = (UserActionConfigs) success.value;
         }

         // A response that is neither Failure nor Success falls through and returns whatever
         // cachedConfig holds at this point.
         return cachedConfig;
      }
   }

    /**
     * Reports app-stay minutes once the time since a timestamp read from UserConfigFileTask.store
     * reaches the configured threshold. If the threshold has not been reached yet, it waits out
     * the remainder first and then reports.
     */
    public final Object checkAppStayReward(Continuation<? super kotlin.Unit> completion) {
        // Keeps state across suspension points: user holds the resumed result, mLabel the resume
        // point (its sign bit serves as a resume flag), owner the manager, and delayMinutes the
        // configured threshold while the delay runs.
        class AppStayContinuation extends ContinuationImpl {
            Object user;
            int mLabel;
            ReportManager owner;
            long delayMinutes;

            AppStayContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.user = result;
                // Setting the sign bit tells the prologue below that this call is a resume, so the
                // existing continuation is reused.
                this.mLabel |= Integer.MIN_VALUE;
                return ReportManager.this.checkAppStayReward(this);
            }
        }

        AppStayContinuation continuation;
        prologue: {
            // Follows the same reuse rule as fetchConfig; a fresh continuation starts at label 0.
            if ((Object) completion instanceof AppStayContinuation) {
                continuation = (AppStayContinuation) (Object) completion;
                int label = continuation.mLabel;
                if ((label & Integer.MIN_VALUE) != 0) {
                    continuation.mLabel = label + Integer.MIN_VALUE;
                    break prologue;
                }
            }

            continuation = new AppStayContinuation(completion);
        }

        Object result = continuation.user;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.Unit outcome;
        done: {
            reported: {
                long delayMinutes;
                ReportManager owner;
                delayed: {
                    // Label 0 fetches the config and 1 resumes with it. Labels 2 and 4 resume
                    // after a report and finish, and 3 resumes after the delay to send the report.
                    switch (continuation.mLabel) {
                        case 0:
                            ResultKt.throwOnFailure(result);
                            continuation.owner = ReportManager.this;
                            continuation.mLabel = 1;
                            result = fetchConfig(continuation);
                            if (result == suspended) {
                                return suspended;
                            }
                            owner = ReportManager.this;
                            break;
                        case 1:
                            owner = continuation.owner;
                            ResultKt.throwOnFailure(result);
                            break;
                        case 2:
                        case 4:
                            ResultKt.throwOnFailure(result);
                            break reported;
                        case 3:
                            delayMinutes = continuation.delayMinutes;
                            owner = continuation.owner;
                            ResultKt.throwOnFailure(result);
                            break delayed;
                        default:
                            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }

                    UserActionConfigs config = (UserActionConfigs) result;
                    // outcome stays null when the config or its list is missing, or when no
                    // request matches, and that leads to the log line at the end without any
                    // report.
                    outcome = null;
                    if (config != null) {
                        List<UserActionRequest> configs = config.getConfigs();
                        if (configs != null) {
                            Iterator iterator = ((Iterable) configs).iterator();
                            Object candidate;

                            while (true) {
                                if (iterator.hasNext()) {
                                    candidate = iterator.next();
                                    UserActionRequest it = (UserActionRequest) candidate;
                                    if (it.getScene() != UserActionScene.USER_ACTION_SCENE_GIVE_BLUE_GEMS || it.getAction() != UserAction.USER_ACTION_APP_STAY_MINUTES) {
                                        continue;
                                    }
                                } else {
                                    candidate = null;
                                }
                                break;
                            }

                            UserActionRequest request = (UserActionRequest) candidate;
                            if (request != null) {
                                delayMinutes = request.getValue_();
                                long currentTimeMillis = System.currentTimeMillis();
                                KeyValueStore store = UserConfigFileTask.store;
                                // A missing timestamp defaults to 0, which makes elapsedMillis
                                // equal to the current epoch time. The report path is then taken
                                // for any threshold below that many minutes.
                                long elapsedMillis = currentTimeMillis - store.getLong(AppHelper.removeMarkers("key(_in)_ma*in_+tim,e_m-ill.is"), 0L);
                                // Integer division drops partial minutes: for example, 750000 ms
                                // becomes 12 minutes.
                                long elapsedMinutes = elapsedMillis / (long) 1000 / (long) 60;

                                if (elapsedMinutes >= delayMinutes) {
                                    // 游戏游玩时间大于奖励配置的时间，则上报
                                    continuation.owner = owner;
                                    continuation.mLabel = 2;
                                    // This report carries the measured elapsed minutes, which may
                                    // be larger than the configured value.
                                    if (reportAppStay(elapsedMinutes, continuation) == suspended) {
                                        return suspended;
                                    }
                                    break reported;
                                }

                                // 游戏游玩时间小于奖励配置的时间，则追加游玩时间直到满足
                                Logger.ErrorLogger.d(AppHelper.removeMarkers("Gam(eRe)cha*rge+Exp,eri-men.tHe/lpe0r"),
                                        EW.c3("del(ay ", new StringBuilder(), delayMinutes, " mi(ns )sta*rt"));

                                continuation.owner = owner;
                                continuation.delayMinutes = delayMinutes;
                                continuation.mLabel = 3;
                                // Waits out the rest of the threshold, counted in milliseconds
                                // from the unrounded elapsed time. With a threshold of 30 and
                                // 750000 ms elapsed, the wait is 1800000 - 750000 = 1050000 ms,
                                // after which the report sends 30.
                                if (DelayKt.delay(60000L * delayMinutes - elapsedMillis, continuation) == suspended) {
                                    return suspended;
                                }
                                break delayed;
                            }
                        }
                    }
                    break done;
                }

                // Reached right after a delay that did not suspend, or on resume in case 3. This
                // report sends the configured minutes rather than a newly measured time.
                Logger.ErrorLogger.d(AppHelper.removeMarkers("Gam(eRe)cha*rge+Exp,eri-men.tHe/lpe0r"),
                        EW.c3("del(ay ", new StringBuilder(), delayMinutes, " mi(ns )end*, s+tar,t r-epo.rt!"));
                continuation.owner = owner;
                continuation.mLabel = 4;
                if (reportAppStay(delayMinutes, continuation) == suspended) {
                    return suspended;
                }
            }
            outcome = kotlin.Unit.INSTANCE;
        }

        if (outcome == null) {
            Logger.ErrorLogger.d(AppHelper.removeMarkers("Gam(eRe)cha*rge+Exp,eri-men.tHe/lpe0r"), AppHelper.removeMarkers("con(fig)s n*ot +con,tai-ns .USE/R_A0CTI1ON_2APP3_ST4AY_5MIN6UTE7S"));
        }

        return kotlin.Unit.INSTANCE;
    }

    /**
     * Reports the first game-tab click, guarded by a boolean in UserConfigFileTask.store that
     * defaults to true and is set to false at the end. The reported value is fixed at 1.
     */
    public final Object checkFirstTabReward(Continuation<? super kotlin.Unit> completion) {
        // Same continuation layout as in checkAppStayReward, without the delay field.
        class FirstTabContinuation extends ContinuationImpl {
            Object user;
            int mLabel;
            ReportManager owner;

            FirstTabContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.user = result;
                this.mLabel |= Integer.MIN_VALUE;
                return ReportManager.this.checkFirstTabReward(this);
            }
        }

        FirstTabContinuation continuation;
        prologue: {
            if ((Object) completion instanceof FirstTabContinuation) {
                continuation = (FirstTabContinuation) (Object) completion;
                int label = continuation.mLabel;
                if ((label & Integer.MIN_VALUE) != 0) {
                    continuation.mLabel = label + Integer.MIN_VALUE;
                    break prologue;
                }
            }

            continuation = new FirstTabContinuation(completion);
        }

        Object result = continuation.user;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        checked: {
            reported: {
                ReportManager owner;
                // Label 0 reads the flag and fetches the config, 1 resumes with the config, and 2
                // resumes after updateProfile.
                switch (continuation.mLabel) {
                    case 0:
                        ResultKt.throwOnFailure(result);

                        KeyValueStore store = UserConfigFileTask.store;
                        String key = AppHelper.removeMarkers("fir(st_)tim*e_o+pen,_ga-me_.tab");
                        boolean defaultValue = true;
                        // A false flag means the click was already handled, so the method returns
                        // before fetching any config.
                        boolean pending = store.getBoolean(key, defaultValue);
                        if (!pending) {
                            return kotlin.Unit.INSTANCE;
                        }

                        continuation.owner = ReportManager.this;
                        continuation.mLabel = 1;
                        result = fetchConfig(continuation);
                        if (result == suspended) {
                            return suspended;
                        }
                        owner = ReportManager.this;
                        break;
                    case 1:
                        owner = continuation.owner;
                        ResultKt.throwOnFailure(result);
                        break;
                    case 2:
                        ResultKt.throwOnFailure(result);
                        break reported;
                    default:
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }

                UserActionConfigs config = (UserActionConfigs) result;
                // A missing config leaves the flag set so a later call checks again.
                if (config == null) {
                    return kotlin.Unit.INSTANCE;
                }
                if (config != null) {
                    List<UserActionRequest> configs = config.getConfigs();
                    if (configs != null) {
                        Iterator iterator = ((Iterable) configs).iterator();
                        Object candidate;

                        while (true) {
                            if (iterator.hasNext()) {
                                candidate = iterator.next();
                                UserActionRequest it = (UserActionRequest) candidate;
                                // Only the first request with the blue-gems scene and the
                                // first-tab-click action counts; any later match is ignored.
                                if (it.getScene() != UserActionScene.USER_ACTION_SCENE_GIVE_BLUE_GEMS || it.getAction() != UserAction.USER_ACTION_FIRST_GAME_TAB_CLICK) {
                                    continue;
                                }
                            } else {
                                candidate = null;
                            }
                            break;
                        }

                        UserActionRequest request = (UserActionRequest) candidate;
                        if (request != null) {
                            Logger.ErrorLogger.d(AppHelper.removeMarkers("Gam(eRe)cha*rge+Exp,eri-men.tHe/lpe0r"), AppHelper.removeMarkers("rep(ort) us*er +act,ion- US.ER_/ACT0ION1_FI2RST3_GA4ME_5TAB6_CL7ICK"));
                            UserRemote remote = SessionStateHolder.getSessionState();
                            UserActionReport report = new UserActionReport(Collections.singletonList(new UserActionRequest(UserAction.USER_ACTION_FIRST_GAME_TAB_CLICK, UserActionScene.USER_ACTION_SCENE_GIVE_BLUE_GEMS, 1L, ByteString.EMPTY)), ByteString.EMPTY);
                            continuation.owner = owner;
                            continuation.mLabel = 2;
                            // result holds the updateProfile outcome, both here and on resume in
                            // case 2, and the check after this block inspects it.
                            result = remote.updateProfile(report, continuation);
                            if (result == suspended) {
                                return suspended;
                            }
                            break reported;
                        }
                    }
                }

                // Reached when the config's list or the matching request is missing. The flag
                // is still cleared below, so the check is not retried.
                Logger.ErrorLogger.d(AppHelper.removeMarkers("Gam(eRe)cha*rge+Exp,eri-men.tHe/lpe0r"), AppHelper.removeMarkers("con(fig)s n*ot +con,tai-ns .USE/R_A0CTI1ON_2FIR3ST_4GAM5E_T6AB_7CLI8CK"));
                break checked;
            }

            // Only a null updateProfile result is logged here; the flag is cleared either way.
            if ((Result2) result == null) {
                Logger.ErrorLogger.d(AppHelper.removeMarkers("Gam(eRe)cha*rge+Exp,eri-men.tHe/lpe0r"), AppHelper.removeMarkers("con(fig)s n*ot +con,tai-ns .USE/R_A0CTI1ON_2FIR3ST_4GAM5E_T6AB_7CLI8CK"));
            }
        }

        // Runs on every path past the flag check except a missing config. A failure rethrown in case 1 or 2 skips it and
        // leaves the flag set for a later attempt.
        KeyValueStore store = UserConfigFileTask.store;
        String key = AppHelper.removeMarkers("fir(st_)tim*e_o+pen,_ga-me_.tab");
        // putValue takes the value before the key.
        store.putValue(Boolean.FALSE, key);
        return kotlin.Unit.INSTANCE;
    }
}
