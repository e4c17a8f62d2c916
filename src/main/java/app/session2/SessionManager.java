/*
 * Singleton holding session teardown steps. They clear the follow and block caches and their
 * stored copies, and reset the Facebook SDK login. They also reset stored appearance and reward
 * values, post a session event to the main thread and end the remote session under a time limit.
 * The access$ methods take the manager only as a receiver; the state they change lives in other
 * singletons and stores. launchSessionTask and both requestLogin overloads start a SessionTask as
 * a Deferred on the application scope.
 */
package app.session2;

import android.app.Activity;

import com.facebook.login.LoginManager;

import app.core2.CoreApplication;

import kotlin.Result;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.GlobalScope;

import app.login3.FacebookInitListener;
import app.login3.FacebookLogin;

import app.eventlog.EventLogHelper;

import app.decor.PersonalDecorationsManager;

import app.coroutines.AppScopes;

import app.storage.KvStore;

import app.text.AppHelper;

import logging.LogAppender;

import app.ui11.DispatchRunnable;

import app.audio2.ActivityTracker;
import app.audio2.Logs;
import logging.Logger;
import com.facebook.FacebookSdk;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class SessionManager {
    /**
     * When true, access$onSessionEvent only logs the flag and does not post the event.
     */
    public static boolean suppressEvents;
    public static final SessionManager INSTANCE = new SessionManager();

    public static final void access$clearCaches(SessionManager sessionManager) {
        sessionManager.getClass();
        FollowCache followCache = FollowCache.instance;
        // The three in-memory follow lists are emptied at once; their stored copies are removed
        // later by ClearFollowDbAction on GlobalScope.
        FollowCache.followingList.clear();
        FollowCache.followerList.clear();
        FollowCache.mutualList.clear();
        GlobalScope globalScope = GlobalScope.INSTANCE;
        BuildersKt.launch(globalScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearFollowDbAction(2, null));
        BlockManager listMode = BlockManager.INSTANCE;
        listMode.getClass();
        // The in-memory block list is emptied at once, while ClearBlocksJob removes the stored
        // blocks asynchronously, so stored rows can outlive the in-memory list for a short time.
        BlockManager.INSTANCE.getBlockedList().clear();
        BuildersKt.launch(globalScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearBlocksJob(2, null));
    }

    public static final void access$initFacebook(SessionManager sessionManager) {
        sessionManager.getClass();
        Activity topActivity = ActivityTracker.getTopActivity();
        // Nothing is done when no activity is on top.
        if (topActivity != null) {
            FacebookLogin facebookLogin = new FacebookLogin(topActivity);
            // The static flag is reset on every call that reaches this point, whichever branch
            // follows.
            FacebookLogin.profileSent = false;
            // An SDK not yet initialized is set up with the login's app id and client token; an
            // SDK already initialized has its current login ended instead.
            if (!FacebookSdk.isInitialized()) {
                if (facebookLogin.activity != null) {
                    FacebookSdk.setApplicationId(facebookLogin.appId);
                    FacebookSdk.setClientToken(facebookLogin.accessToken);
                    try {
                        // Any Throwable from initialization is logged and not rethrown, so
                        // teardown continues.
                        FacebookSdk.sdkInitialize(facebookLogin.activity.getApplicationContext(), new FacebookInitListener());
                    } catch (Throwable e) {
                        Logs.logThrowable(e);
                    }
                }
            } else {
                LoginManager manager = LoginManager.Companion.getInstance();
                if (manager != null) {
                    manager.logOut();
                }
            }
        }
    }

    public static final void access$resetAppState(SessionManager sessionManager) {
        sessionManager.getClass();
        new PersonalDecorationsManager().decorations = null;
        KvStore kvStore = KvStore.instance;
        String markers = AppHelper.removeMarkers("use(r_p)ers*ona+l_a,ppe-ara.nce");
        String markers2 = AppHelper.removeMarkers("");
        kvStore.getClass();
        KvStore.putValue(markers2, markers);
        String markers3 = AppHelper.removeMarkers("can(_re)que*st_+gam,e_r-ewa.rd_/nex0t_t1ime");
        // This key is reset to 0L.
        KvStore.putValue(0L, markers3);
    }

    public static final void access$onSessionEvent(SessionManager sessionManager, SessionEvent sessionEvent) {
        sessionManager.getClass();
        String markers = AppHelper.removeMarkers("Aut(hRe)pos*ito+ry");
        // The suppressEvents flag is logged on every call, whether or not the event is posted.
        EventLogHelper.logFlag(new StringBuilder().append(AppHelper.removeMarkers("dq-(log)out* mH+asS,tar-tLo.gin/Pag0e=")), suppressEvents, markers);
        if (!suppressEvents) {
            // Dispatch kind 5 runs on the main thread through the application's main handler, not
            // on the caller's thread.
            CoreApplication.mainHandler.post(new DispatchRunnable(sessionEvent, 5));
        }
    }

    /**
     * Runs EndSessionAction under a 4000 ms limit and returns Unit on success. On failure it
     * returns a Result.Failure holding the Throwable, which includes the timeout's exception. The
     * outcome is logged either way.
     */
    public static final Object access$endSession(SessionManager sessionManager, Continuation continuation) {
        sessionManager.getClass();
        EndSessionContinuation endSessionContinuation;
        // A continuation of this class with the high bit set is a resume; any other continuation
        // is a fresh call and is wrapped.
        resume: {
            if (continuation instanceof EndSessionContinuation) {
                endSessionContinuation = (EndSessionContinuation) continuation;
                int label = endSessionContinuation.label;
                if ((label & Integer.MIN_VALUE) != 0) {
                    endSessionContinuation.label = label - Integer.MIN_VALUE;
                    break resume;
                }
            }
            endSessionContinuation = new EndSessionContinuation(sessionManager, continuation);
        }
        Object obj = endSessionContinuation.result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = endSessionContinuation.label;
        Object outcome;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            try {
                EndSessionAction endSessionAction = new EndSessionAction(2, null);
                endSessionContinuation.label = 1;
                // Exceeding 4000 ms makes withTimeout throw, which the catch turns into a
                // Result.Failure; a failure delivered after a suspension is handled in the label-1
                // branch.
                if (TimeoutKt.withTimeout(4000L, endSessionAction, endSessionContinuation) == suspended) {
                    return suspended;
                }
                outcome = Unit.INSTANCE;
            } catch (Throwable th) {
                // Any Throwable is wrapped in Result.Failure and returned, never rethrown.
                outcome = new Result.Failure(th);
            }
        } else {
            // Label 1 resumes here after the timed call suspended; any other label is an illegal
            // resume.
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                ResultKt.throwOnFailure(obj);
                outcome = Unit.INSTANCE;
            } catch (Throwable th) {
                outcome = new Result.Failure(th);
            }
        }
        String markers = AppHelper.removeMarkers("Aut(hRe)pos*ito+ry");
        Logger logger = Logger.INSTANCE;
        // Reports failure only when the outcome is the Result.Failure wrapper.
        LogAppender.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("log(out)Nim")).append(' '),
                AppHelper.removeMarkers(!(outcome instanceof Result.Failure) ? "suc(cee)d" : "fai(led"), logger, markers);
        // EndSessionContinuation boxes this value when the method resumes.
        return outcome;
    }

    /**
     * Starts the sign-in task for the given reason: the same task {@link #launchSessionTask}
     * starts.
     */
    public static Deferred requestLogin(SessionManager sessionManager, String reason) {
        return launchSessionTask(sessionManager, reason);
    }

    /** The same as {@link #requestLogin(SessionManager, String)} on the one SessionManager. */
    public static Deferred requestLogin(String reason) {
        return launchSessionTask(INSTANCE, reason);
    }

    public static Deferred launchSessionTask(SessionManager sessionManager, String value) {
        // getClass() throws on a null manager, so it serves as the only null check.
        sessionManager.getClass();
        // The immediate main dispatcher starts the task at once in the caller's frame when the
        // caller is already on the main thread; otherwise the start is dispatched there.
        return BuildersKt.async(AppScopes.appScope, MainDispatcherLoader.dispatcher.getImmediate(), CoroutineStart.DEFAULT, new SessionTask(value, null));
    }
}
