/*
 * Queries the rating task in the background and, on success, passes the response to
 * RatingDialogTask on the main dispatcher. State 0 logs the query, checks whether a package named
 * by a marked string is installed, and calls LiveApi.startLiveRoom with a 0/1 flag and a page
 * string. State 1 resumes with that response, and state 2 follows the main-thread step. Every
 * failure, from the call, the resume or the response handling, is swallowed by returning Unit.
 */
package app.profile;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import app.audio2.Logger;
import app.live.service.LiveApi;
import app.net4.BaseResponse;
import app.text.AppHelper;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.Lazy;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class RatingTaskLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the scope set in create until state 0, then is reused for the activity so it survives
     * the first suspension.
     */
    private Object L$0;
    /**
     * Keeps the fragment across the first suspension; cleared together with L$0 before the second.
     */
    public MeFragment L$1;
    public int label;
    public final MeFragment this$0;

    public RatingTaskLoader(MeFragment meFragment, Continuation<? super RatingTaskLoader> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = meFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        RatingTaskLoader ratingTaskLoader = new RatingTaskLoader(this.this$0, (Continuation) continuation);
        // Stores the scope argument for state 0 to read; the other classes here drop it.
        ratingTaskLoader.L$0 = obj;
        return (Continuation) ratingTaskLoader;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RatingTaskLoader) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MeFragment meFragment;
        FragmentActivity fragmentActivity;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
                Logger owner = Logger.INSTANCE;
                int i = MeFragment.pageFlag;
                Logger.info("Wt", AppHelper.removeMarkers("que(ry )rat*ing+ ta,sk"));
                meFragment = this.this$0;
                fragmentActivity = meFragment.getActivity();
                // With no activity there is no package manager or dialog host, so the coroutine
                // ends before any request.
                if (fragmentActivity == null) {
                    return Unit.INSTANCE;
                }
                String removeMarkers = AppHelper.removeMarkers("com(.an)dro*id.+ven,din-g");
                PackageInfo packageInfo = null;
                try {
                    // A lookup failure just leaves packageInfo null.
                    packageInfo = fragmentActivity.getPackageManager().getPackageInfo(removeMarkers, 0);
                } catch (PackageManager.NameNotFoundException unused) {
                }
                try {
                    // 1 when the store package is installed, else 0
                    int i2 = packageInfo != null ? 1 : 0;
                    LiveApi liveApi = LiveApi.INSTANCE;
                    String page = AppHelper.removeMarkers("me_(pag)e");
                    // Saved before the call because locals do not survive a suspension; case 1
                    // restores them from these fields.
                    this.L$0 = fragmentActivity;
                    this.L$1 = meFragment;
                    this.label = 1;
                    // The result is cast to BaseResponse after the switch; any Throwable thrown by
                    // the call ends the coroutine quietly.
                    obj = LiveApi.startLiveRoom(i2, page, this);
                    if (obj == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                } catch (Throwable th) {
                    return Unit.INSTANCE;
                }
                break;
            case 1:
                // Resume after startLiveRoom: locals come back from the fields, and a failure
                // result ends the coroutine with Unit.
                meFragment = this.L$1;
                fragmentActivity = (FragmentActivity) this.L$0;
                try {
                    ResultKt.throwOnFailure(obj);
                } catch (Throwable th) {
                    return Unit.INSTANCE;
                }
                break;
            // Resume after the main-thread dialog step; a failure reported by it is ignored as
            // well.
            case 2:
                try {
                    ResultKt.throwOnFailure(obj);
                } catch (Throwable th) {
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            // Reached both directly from case 0 and from the case-1 resume; a response that is not
            // a success ends without any dialog.
            BaseResponse baseResponse = (BaseResponse) obj;
            if (baseResponse.isSuccess()) {
                DefaultScheduler dispatcherHolder = DefaultScheduler.INSTANCE;
                MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                RatingDialogTask ratingDialogTask = new RatingDialogTask(baseResponse, fragmentActivity, meFragment, null);
                // Cleared before the next suspension so these fields no longer hold the activity
                // and fragment while RatingDialogTask runs.
                this.L$0 = null;
                this.L$1 = null;
                this.label = 2;
                if (BuildersKt.withContext(mainDispatcher, ratingDialogTask, this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
            }
        } catch (Throwable th) {
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
