/*
 * Coroutine that asks the live service to end the current user's session, then clears a stored
 * start flag. It runs as a two-state machine: state 0 reads the uid, gets the LiveApi service and
 * calls endLive with the tag, and state 1 resumes after that call suspends. Both then share one
 * tail that logs the response and writes Boolean.FALSE to KvStore. Exceptions from these steps are
 * logged and swallowed rather than rethrown.
 */
package app.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.core2.CoreApplication;
import app.live.api.LiveApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.storage.KvStore;
import app.text.AppHelper;
import app.user.UserManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class LiveStopTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Keeps the uid across the suspension so the tail can still log it after resumption.
     */
    public String liveId;
    public int label;
    /**
     * Passed to endLive unchanged and copied into every instance that create makes.
     */
    public final String tag;

    public LiveStopTask(String tag, Continuation<? super LiveStopTask> $completion) {
        super(2, (Continuation) $completion);
        this.tag = tag;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new LiveStopTask(this.tag, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LiveStopTask) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int stopLiveCount = this.label;
        String liveId;
        if (stopLiveCount == 0) {
            ResultKt.throwOnFailure(obj);
            try {
                UserManager.instance.getClass();
                liveId = UserManager.getUid();
                // A null or empty uid returns early: no request is made and the stored flag is
                // left untouched.
                if (TextUtils.isEmpty(liveId)) {
                    return Unit.INSTANCE;
                }
                Context appInstance = CoreApplication.appInstance;
                String appName = (appInstance == null ? null : appInstance).getPackageName();
                LiveApi service = ServiceFactory.getService(LiveApi.class, true, true);
                String str = AppHelper.removeMarkers("");
                // Saved before the call, because locals are lost when the method returns the
                // suspension marker.
                this.liveId = liveId;
                this.label = 1;
                Object endLive = service.endLive(str, liveId, appName, this.tag, this);
                // If endLive suspends, the coroutine later resumes into branch 1 with either the
                // response or a failure.
                if (endLive == coroutineSingletons) {
                    return coroutineSingletons;
                }
                obj = endLive;
            } catch (Exception e) {
                Log.e(AppHelper.removeMarkers("dq-(liv)e"), AppHelper.removeMarkers("dq-(liv)e m*ain+ st,op -liv.e e/rro0r ") + e);
                return Unit.INSTANCE;
            }
        } else if (stopLiveCount == 1) {
            liveId = this.liveId;
            try {
                // Rethrows a failure endLive resumed with; it is caught and logged, and the flag
                // stays unchanged.
                ResultKt.throwOnFailure(obj);
            } catch (Exception e) {
                Log.e(AppHelper.removeMarkers("dq-(liv)e"), AppHelper.removeMarkers("dq-(liv)e m*ain+ st,op -liv.e e/rro0r ") + e);
                return Unit.INSTANCE;
            }
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            // A result that isn't a BaseResponse throws ClassCastException, which is caught below,
            // so the flag is cleared only after a response of the expected type. The response
            // content is only logged.
            BaseResponse result = (BaseResponse) obj;
            Log.i(AppHelper.removeMarkers("dq-(liv)e"), AppHelper.removeMarkers("mai(n s)top* li+ve ") + liveId + AppHelper.removeMarkers(",re(sul)t=") + result);
            KvStore kvStore = KvStore.instance;
            String key = AppHelper.removeMarkers("key(_st)art*_li+ve");
            Boolean value = Boolean.FALSE;
            kvStore.getClass();
            // putValue takes the value before the key.
            KvStore.putValue(value, key);
        } catch (Exception e2) {
            Log.e(AppHelper.removeMarkers("dq-(liv)e"), AppHelper.removeMarkers("dq-(liv)e m*ain+ st,op -liv.e e/rro0r ") + e2);
        }
        return Unit.INSTANCE;
    }
}
