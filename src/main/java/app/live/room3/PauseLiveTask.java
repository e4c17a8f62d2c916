/*
 * Tells the live service that the room is paused by sending the room id, ticket, app package name
 * and the current wall-clock time, as a coroutine that suspends once on the request. Nothing is
 * published to a view model: the response is only logged. An exception is logged and reported to
 * LiveRoomReporter through its stopLive entry. The label field separates the first pass, which
 * issues pauseLive, from the resumed pass that receives its result.
 */
package app.live.room3;

import app.logging.ServiceFactory;

import app.audio2.AppLogger;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.core2.CoreApplication;

import app.live.api.LiveApi;

import app.net4.BaseResponse;

import app.text.AppHelper;

import app.chatroom3.LiveRoomReporter;

import app.log.LogFormatter;

public final class PauseLiveTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final String $roomId;
    public final String $ticket;

    /**
     * No view model reference is captured, so a pause cannot change any LiveData or failCode.
     */
    public PauseLiveTask(String str, String str2, Continuation<? super PauseLiveTask> completion) {
        super(2, (Continuation) completion);
        this.$roomId = str;
        this.$ticket = str2;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new PauseLiveTask(this.$roomId, this.$ticket, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object $completion) {
        return ((PauseLiveTask) (Object) create((CoroutineScope) p1, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // label 0: first run, label 1: resumed with the pauseLive result
        if (label != 0 && label != 1) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        if (label == 0) {
            ResultKt.throwOnFailure($result);
        }
        try {
            if (label == 0) {
                Context context = CoreApplication.appInstance;
                String packageName = context.getPackageName();
                LiveApi api = ServiceFactory.getService(LiveApi.class, true, true);
                String str2 = this.$roomId;
                String str3 = this.$ticket;
                // The timestamp is taken on the first pass only, just before the request, in epoch
                // milliseconds.
                long currentTimeMillis = System.currentTimeMillis();
                this.label = 1;
                // If pauseLive returns without suspending, $result already holds the response and
                // execution falls through to the logging below in the same call.
                $result = api.pauseLive(str2, str3, packageName, currentTimeMillis, this);
                if ($result == coroutine_suspended) {
                    return coroutine_suspended;
                }
            } else {
                ResultKt.throwOnFailure($result);
            }
            BaseResponse response = (BaseResponse) $result;
            AppLogger.INSTANCE.debug(AppHelper.removeMarkers("dq-(Pus)hRo*omV+iew,Mod-el"), AppHelper.removeMarkers("pau(seL)ive* re+sul,t=") + response);
        } catch (Exception e) {
            AppLogger appLogger = AppLogger.INSTANCE;
            String tag = AppHelper.removeMarkers("dq-(Pus)hRo*omV+iew,Mod-el");
            LogFormatter.logError("pau(seL)ive* er+ror,=", new StringBuilder(), e, appLogger, tag);
            // The pause failure is reported through the reporter's stopLive method with a pause
            // action, and a closing brace is appended after the error text.
            LiveRoomReporter.INSTANCE.stopLive(AppHelper.removeMarkers("pau(se_)liv*e"), AppHelper.removeMarkers("exc(ept)ion"), AppHelper.removeMarkers("err(or=") + e + '}');
        }
        // Returns Unit whether the request succeeded, failed or threw, so a caller gets no signal
        // of the outcome.
        return Unit.INSTANCE;
    }
}
