/*
 * Starts a call as a resumable state machine. It checks the network, fetches call data, rejects
 * null, stale-match and blocked results, and optionally asks checkCallAllowed. It then hands off
 * to dispatchCall. The label field tracks where to resume: 0 starts from the top, 1 resumes after
 * requestCallData, 2 after checkCallAllowed and 3 after dispatchCall. Each failure path reports
 * false to the optional callback, clears the active flag for the caller's callTag and logs the end
 * with its own reason string. This body never reports true itself; the callback is passed on to
 * dispatchCall.
 */
package app.call;

import app.audio2.ToastUtils;
import app.config8.PageRecord;
import app.config8.PageSource;
import app.valdazo.MatchCallFragment;
import app.text.AppHelper;
import callstate.Callback2;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.CallData;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.netease.nim.base.common.util.NetworkUtil;

import kotlin.Lazy;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CheckAndJoinCall extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Kept in a field because locals are lost across a suspension. State 2 reads it back after
     * checkCallAllowed resumes.
     */
    public CallData callData;
    /**
     * Any value other than 0 to 3 on entry throws IllegalStateException.
     */
    public int label;
    public final androidx.fragment.app.FragmentActivity context;
    public final CallResultCallback callback;
    public final Callback2 userInfo;
    public final String userId;
    public final String channelId;
    public final long timeoutMillis;
    public final PageRecord mediaType;
    public final EventScene eventScene;
    public final String deviceId;
    public final String token;
    public final String peerId;
    public final String sessionId;
    public final String appKey;
    public final boolean skipCheck;
    public final PageSource callType;
    public final String roomId;

    /**
     * Parameters map positionally: str to userId, str2 to channelId, str3 to sessionId, str4 to
     * peerId, z to skipCheck, str5 to roomId, str6 to token, str7 to appKey and str8 to deviceId.
     * The PageSource goes to callType and the PageRecord to mediaType.
     */
    public CheckAndJoinCall(androidx.fragment.app.FragmentActivity fragmentActivity, CallResultCallback callResultCallback, Callback2 callback2, String str, String str2, EventScene eventScene, PageSource pageSource, PageRecord pageRecord, String str3, String str4, boolean z, String str5, String str6, String str7, String str8, long timeoutMillis, Continuation<? super CheckAndJoinCall> continuation2) {
        super(2, (Continuation) continuation2);
        this.context = fragmentActivity;
        this.callback = callResultCallback;
        this.userInfo = callback2;
        this.userId = str;
        this.channelId = str2;
        this.eventScene = eventScene;
        this.callType = pageSource;
        this.mediaType = pageRecord;
        this.sessionId = str3;
        this.peerId = str4;
        this.skipCheck = z;
        this.roomId = str5;
        this.token = str6;
        this.appKey = str7;
        this.deviceId = str8;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        // Copies every captured argument into a fresh instance with the new continuation, so each
        // launch starts at label 0 with no saved callData.
        return (Continuation<Unit>) (Continuation) new CheckAndJoinCall(this.context, this.callback, this.userInfo, this.userId, this.channelId, this.eventScene, this.callType, this.mediaType, this.sessionId, this.peerId, this.skipCheck, this.roomId, this.token, this.appKey, this.deviceId, this.timeoutMillis, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast and passed to create. The new instance then runs from
        // its first state with Unit as the start value.
        return ((CheckAndJoinCall) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object mapNullable;
        Callback2 callback2 = this.userInfo;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        String str = this.channelId;
        CallData callData = null;
        // Paths that already hold a Boolean verdict in mapNullable jump past this block with
        // break. Those are the resume from state 2 here and the non-suspending checkCallAllowed
        // result below. The first pass and state 1 run the call-data checks inside it.
        checkCall: {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                        }
                        // State 3: dispatch has finished, so only a failure result is rethrown and
                        // nothing else happens.
                        ResultKt.throwOnFailure(obj);
                        return Unit.INSTANCE;
                    }
                    // Resumed after the permission check: go on with its result.
                    CallData callData2 = this.callData;
                    // State 2: obj is the Boolean verdict from checkCallAllowed.
                    ResultKt.throwOnFailure(obj);
                    mapNullable = obj;
                    callData = callData2;
                    break checkCall;
                } else {
                    // State 1: obj is the call data returned by requestCallData.
                    ResultKt.throwOnFailure(obj);
                    mapNullable = obj;
                }
            } else {
                ResultKt.throwOnFailure(obj);
                // Without network, the attempt ends before any request is made.
                if (!NetworkUtil.isNetAvailable(this.context)) {
                    Lazy lazyValue = ToastUtils.mainLooper;
                    ToastUtils.showShortToastRes(R.string.ffi);
                    CallResultCallback callResultCallback2 = this.callback;
                    if (callResultCallback2 != null) {
                        callResultCallback2.onResult(false);
                    }
                    CallLauncherKt.setCallActive(callback2.callTag, false);
                    CallLauncherKt.logCallEnd(this.userId, str, this.eventScene, this.callType, AppHelper.removeMarkers("3-1"), callback2);
                    return Unit.INSTANCE;
                }
                String str2 = this.peerId;
                PageRecord pageRecord = this.mediaType;
                boolean z = this.skipCheck;
                String str3 = this.userId;
                PageSource pageSource = this.callType;
                String str4 = this.sessionId;
                String str5 = this.roomId;
                String str6 = this.token;
                String str7 = this.appKey;
                String str8 = this.deviceId;
                // The label is set before the call so that, if requestCallData suspends, the next
                // entry resumes at state 1.
                this.label = 1;
                mapNullable = CallLauncherKt.requestCallData(pageRecord, str, false, str3, callback2, pageSource, str4, str2, z, str5, str6, false, str7, AppHelper.removeMarkers(""), str8, this);
                // COROUTINE_SUSPENDED means the data will arrive later as obj with label 1.
                if (mapNullable == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            callData = (CallData) mapNullable;
            // A null result means no call data was obtained, and the end is logged without a user
            // id.
            if (callData == null) {
                CallResultCallback callResultCallback3 = this.callback;
                if (callResultCallback3 != null) {
                    callResultCallback3.onResult(false);
                }
                CallLauncherKt.logCallEnd(null, str, this.eventScene, this.callType, AppHelper.removeMarkers("4-3"), callback2);
                CallLauncherKt.setCallActive(callback2.callTag, false);
                return Unit.INSTANCE;
            }
            // A MeetMatch call is dropped when the match screen is no longer showing. Call data
            // that arrives after that screen closed starts nothing.
            if (this.callType == PageSource.MeetMatch && !MatchCallFragment.isShowing) {
                CallResultCallback callResultCallback4 = this.callback;
                if (callResultCallback4 != null) {
                    callResultCallback4.onResult(false);
                }
                CallLauncherKt.logCallEnd(null, str, this.eventScene, this.callType, AppHelper.removeMarkers("4-7"), callback2);
                CallLauncherKt.setCallActive(callback2.callTag, false);
                return Unit.INSTANCE;
            }
            // Blocked call data ends the attempt before the allowed check.
            if (callData.isBlocked()) {
                CallResultCallback callResultCallback5 = this.callback;
                if (callResultCallback5 != null) {
                    callResultCallback5.onResult(false);
                }
                CallLauncherKt.setCallActive(callback2.callTag, false);
                CallLauncherKt.logCallEnd(null, str, this.eventScene, this.callType, AppHelper.removeMarkers("4-1"), callback2);
                return Unit.INSTANCE;
            }
            // With skipCheck set, checkCallAllowed is bypassed and the call counts as allowed.
            if (this.skipCheck) {
                mapNullable = Boolean.TRUE;
            } else {
                androidx.fragment.app.FragmentActivity fragmentActivity2 = this.context;
                EventScene eventScene = this.eventScene;
                Callback2 callback22 = callback2;
                long j = this.timeoutMillis;
                // Saved before a possible suspension so the call data survives into state 2.
                this.callData = callData;
                this.label = 2;
                mapNullable = CallLauncherKt.checkCallAllowed(fragmentActivity2, eventScene, str, callData, callback22, j, this);
                if (mapNullable == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }
        // Reached from the skip path, from a non-suspending checkCallAllowed result or from state
        // 2. A false verdict ends the attempt.
        if (!((Boolean) mapNullable).booleanValue()) {
            CallResultCallback callResultCallback6 = this.callback;
            if (callResultCallback6 != null) {
                callResultCallback6.onResult(false);
            }
            CallLauncherKt.logCallEnd(null, str, this.eventScene, this.callType, AppHelper.removeMarkers("4-2"), callback2);
            CallLauncherKt.setCallActive(callback2.callTag, false);
            return Unit.INSTANCE;
        }
        // On every path above, callData is non-null by this point: either it passed the null check
        // or it was restored from the field saved before state 2.
        if (callData != null) {
            androidx.fragment.app.FragmentActivity fragmentActivity3 = this.context;
            PageRecord pageRecord2 = this.mediaType;
            EventScene eventScene2 = this.eventScene;
            PageSource pageSource2 = this.callType;
            Callback2 callback23 = callback2;
            CallResultCallback callResultCallback7 = this.callback;
            boolean z2 = this.skipCheck;
            // dispatchCall receives both the requested channel id and the channel id carried in
            // the fetched call data.
            String callChannelId = callData.getChannelId();
            this.callData = callData;
            // After dispatch, resuming only checks for a failure and returns.
            this.label = 3;
            if (CallLauncherKt.dispatchCall(fragmentActivity3, str, callChannelId, pageRecord2, eventScene2, pageSource2, callData, callback23, callResultCallback7, z2, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
