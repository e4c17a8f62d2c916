/*
 * Ends a live room through the live service, sending the room id, the current user's uid from
 * UserManager, the package name and the target uid, and suspends once on the endLive request. The
 * uid is kept in J$0 so the resumed pass can log it. The data of a successful response goes to the
 * view model's stopResult. A failed or null response posts failCode 30, and an exception posts 40;
 * each of these outcomes is also reported through LiveRoomReporter's stopLive. After any response,
 * successful or not, a KvStore flag is set to false and FileUtils' pending count is reset to 0; an
 * exception skips both.
 */
package app.live.room3;

import app.logging.ServiceFactory;

import app.audio2.AppLogger;
import app.audio2.ToastUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.user.UserManager;

import app.core2.CoreApplication;

import app.live.api.LiveApi;

import app.net4.BaseResponse;

import app.text.AppHelper;

import app.chatroom3.LiveRoomReporter;

import app.storage.KvStore;

import app.fileutil.FileUtils;

import app.log.LogFormatter;

public final class StopLiveTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the uid read on the first pass, because the resumed pass needs it for the log line and
     * locals do not survive the suspension.
     */
    public String J$0;
    public int label;
    public final String $roomId;
    public final String $targetUid;
    public final LiveViewModel this$0;

    public StopLiveTask(String str, String str2, LiveViewModel liveViewModel, Continuation<? super StopLiveTask> completion) {
        super(2, (Continuation) completion);
        this.$roomId = str;
        this.$targetUid = str2;
        this.this$0 = liveViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new StopLiveTask(this.$roomId, this.$targetUid, this.this$0, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object $completion) {
        return ((StopLiveTask) (Object) create((CoroutineScope) p1, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // label 0: first run, label 1: resumed with the endLive result
        if (label != 0 && label != 1) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        if (label == 0) {
            ResultKt.throwOnFailure($result);
        }
        try {
            String uid;
            if (label == 0) {
                uid = UserManager.getUid();
                Context context = CoreApplication.appInstance;
                String packageName = context.getPackageName();
                LiveApi api = ServiceFactory.getService(LiveApi.class, true, true);
                String str = this.$roomId;
                String str2 = this.$targetUid;
                // The uid and label are saved before the call, so a resumed invocation restores
                // uid from J$0 in the else branch.
                this.J$0 = uid;
                this.label = 1;
                Object endLive = api.endLive(str, uid, packageName, str2, this);
                if (endLive == coroutine_suspended) {
                    return coroutine_suspended;
                }
                $result = endLive;
            } else {
                uid = this.J$0;
                ResultKt.throwOnFailure($result);
            }
            BaseResponse response = (BaseResponse) $result;
            AppLogger appLogger2 = AppLogger.INSTANCE;
            String tag3 = AppHelper.removeMarkers("dq-(Pus)hRo*omV+iew,Mod-el");
            appLogger2.debug(tag3, AppHelper.removeMarkers("dq-(liv)e s*top+ li,ve ") + uid + AppHelper.removeMarkers(",re(sul)t=") + response);
            // A null response counts as a failure here instead of throwing, so it posts failCode
            // 30, not 40.
            if (response != null && response.isSuccess()) {
                ((MutableLiveData) this.this$0.stopResult).setValue(response.getData());
                LiveRoomReporter.INSTANCE.stopLive(AppHelper.removeMarkers("sto(p_l)ive"), AppHelper.removeMarkers("suc(ces)s"), AppHelper.removeMarkers(""));
            } else {
                // Toasts only when the response exists and carries a non-empty message.
                if (!TextUtils.isEmpty(response != null ? response.getMsg() : null)) {
                    ToastUtils.showShortToast(response.getMsg());
                }
                this.this$0.failCode.postValue(Integer.valueOf(30));
                LiveRoomReporter liveRoomReporter = LiveRoomReporter.INSTANCE;
                String action = AppHelper.removeMarkers("sto(p_l)ive");
                String time = AppHelper.removeMarkers("fai(led");
                StringBuilder sb = new StringBuilder();
                // The report text ends with the status, or the text null for a null response,
                // followed by a closing brace.
                sb.append(AppHelper.removeMarkers("err(or=")).append(response != null ? Integer.valueOf(response.getStatus()) : null).append('}');
                liveRoomReporter.stopLive(action, time, sb.toString());
            }
            // Runs after both successful and failed responses, but not after an exception, which
            // jumps straight to the catch.
            KvStore.putValue(Boolean.FALSE, AppHelper.removeMarkers("key(_st)art*_li+ve"));
            FileUtils.INSTANCE.setPendingCount(0);
        } catch (Exception e) {
            AppLogger appLogger = AppLogger.INSTANCE;
            String tag = AppHelper.removeMarkers("dq-(Pus)hRo*omV+iew,Mod-el");
            LogFormatter.logError("dq-(liv)e s*top+ li,ve -err.or=", new StringBuilder(), e, appLogger, tag);
            // 40 separates an exception from a failed response, which posts 30.
            this.this$0.failCode.postValue(Integer.valueOf(40));
            LiveRoomReporter.INSTANCE.stopLive(AppHelper.removeMarkers("sto(p_l)ive"), AppHelper.removeMarkers("exc(ept)ion"), AppHelper.removeMarkers("err(or=") + e + '}');
        }
        return Unit.INSTANCE;
    }
}
