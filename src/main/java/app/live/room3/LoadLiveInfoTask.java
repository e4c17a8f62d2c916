/*
 * Asks the live service to resume the room given by roomId and ticket, as a coroutine body that
 * suspends once on that request and then publishes the outcome to the owning LiveViewModel. On a
 * successful response the returned room info is posted to liveInfo, and LiveRoomReporter's shared
 * room fields are refreshed so that later reports carry the resumed room. A failed response or any
 * exception posts failCode 20 and reports the failure. The label field records whether the body is
 * on its first pass or is being resumed with the request's result, so a resumed call reads the
 * response instead of sending the request again.
 */
package app.live.room3;

import app.logging.ServiceFactory;

import app.audio2.AppLogger;
import app.audio2.ToastUtils;

import android.content.Context;
import android.text.TextUtils;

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

import app.live.message.LiveRoomInfo2;

import app.log.LogFormatter;

public final class LoadLiveInfoTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Stays 0 until just before resumeLive is called, then becomes 1, so a re-entered
     * invokeSuspend takes the branch that reads the result.
     */
    public int label;
    public final String $roomId;
    public final String $ticket;
    public final LiveViewModel this$0;

    /**
     * Captures the room id, ticket and view model; create copies them into a fresh instance for
     * each launch, so they stay fixed for the coroutine's life.
     */
    public LoadLiveInfoTask(String str, String str2, LiveViewModel liveViewModel, Continuation<? super LoadLiveInfoTask> completion) {
        super(2, (Continuation) completion);
        this.$roomId = str;
        this.$ticket = str2;
        this.this$0 = liveViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoadLiveInfoTask(this.$roomId, this.$ticket, this.this$0, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object $completion) {
        // Builds a fresh instance bound to the caller's continuation and starts it with Unit as
        // the first result, the usual entry when the task is launched as a block.
        return ((LoadLiveInfoTask) (Object) create((CoroutineScope) p1, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // label 0: first run, label 1: resumed with the resumeLive result
        if (label != 0 && label != 1) {
            // Any other label means the state machine was resumed in a state it never enters.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        if (label == 0) {
            // On first entry $result is the launch value; a failure carried in it is rethrown
            // before any request is made and escapes the try below.
            ResultKt.throwOnFailure($result);
        }
        try {
            if (label == 0) {
                Context context = CoreApplication.appInstance;
                String packageName = context.getPackageName();
                LiveApi api = ServiceFactory.getService(LiveApi.class, true, true);
                String str = this.$roomId;
                String str2 = this.$ticket;
                // The label is set before the call so that, if the call suspends, the resumed
                // invokeSuspend takes the else branch with the response.
                this.label = 1;
                Object resumeLive = api.resumeLive(str, str2, packageName, this);
                if (resumeLive == coroutine_suspended) {
                    return coroutine_suspended;
                }
                $result = resumeLive;
            } else {
                // On resumption a failed request is rethrown here, inside the try, so it ends in
                // the catch and posts failCode 20.
                ResultKt.throwOnFailure($result);
            }
            BaseResponse response = (BaseResponse) $result;
            AppLogger appLogger2 = AppLogger.INSTANCE;
            String tag3 = AppHelper.removeMarkers("dq-(Pus)hRo*omV+iew,Mod-el");
            appLogger2.debug(tag3, AppHelper.removeMarkers("reS(tar)tLi*ve +res,ult-=") + response);
            if (response.isSuccess()) {
                LiveRoomInfo2 liveRoomInfo2 = (LiveRoomInfo2) response.getData();
                // postValue hands the value to the main thread later, so this works on whatever
                // dispatcher the coroutine is running on.
                this.this$0.liveInfo.postValue(liveRoomInfo2);
                LiveRoomReporter.INSTANCE.restartLive(AppHelper.removeMarkers("api(_st)art*_li+ve"), AppHelper.removeMarkers("suc(ces)s"), AppHelper.removeMarkers(""));
                String tag4 = liveRoomInfo2.getRoomId();
                // A null room id or live id is not copied; the removeMarkers value is stored
                // instead, and the same applies to the live id below.
                LiveRoomReporter.roomId = tag4 == null ? AppHelper.removeMarkers("") : tag4;
                String tag5 = liveRoomInfo2.getLiveId();
                LiveRoomReporter.liveId = tag5 == null ? AppHelper.removeMarkers("") : tag5;
                LiveRoomReporter.modeType = liveRoomInfo2.getModeType();
                LiveRoomReporter.role = AppHelper.removeMarkers("own(er");
            } else {
                // The server message is toasted only when it is non-empty, but failCode is posted
                // either way.
                if (!TextUtils.isEmpty(response.getMsg())) {
                    ToastUtils.showShortToast(response.getMsg());
                }
                // 20 marks a failed resume, both for a server-side failure here and for an
                // exception in the catch; StartLiveTask uses 10, and StopLiveTask uses 30 and 40.
                this.this$0.failCode.postValue(Integer.valueOf(20));
                LiveRoomReporter liveRoomReporter3 = LiveRoomReporter.INSTANCE;
                String action = AppHelper.removeMarkers("api(_st)art*_li+ve");
                String time = AppHelper.removeMarkers("fai(led");
                String extInfo = AppHelper.removeMarkers("sta(tus)=") + response.getStatus();
                liveRoomReporter3.restartLive(action, time, extInfo);
            }
        } catch (Exception e) {
            AppLogger appLogger = AppLogger.INSTANCE;
            String tag = AppHelper.removeMarkers("dq-(Pus)hRo*omV+iew,Mod-el");
            // This also catches a null response, which throws at isSuccess, so that case posts
            // failCode 20 as well.
            LogFormatter.logError("reS(tar)tLi*ve +err,or=", new StringBuilder(), e, appLogger, tag);
            this.this$0.failCode.postValue(Integer.valueOf(20));
            LiveRoomReporter.INSTANCE.restartLive(AppHelper.removeMarkers("api(_st)art*_li+ve"), AppHelper.removeMarkers("exc(ept)ion"), AppHelper.removeMarkers("err(or=") + e);
        }
        // The coroutine completes with Unit on every handled path; only a bad label or a failed
        // launch value escapes as an exception.
        return Unit.INSTANCE;
    }
}
