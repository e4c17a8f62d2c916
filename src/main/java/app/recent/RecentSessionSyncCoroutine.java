/*
 * Runs one recent-contact sync as a suspend lambda. It goes straight to
 * RecentContactManager.queryRecentContacts if the KvStore flag, read with a default of true, is
 * false or if CommonUtils.shouldSkipCloudQuery() returns true. Otherwise it first queries the
 * session list from the message service and suspends until RecentSessionListCallback resumes it,
 * then calls queryRecentContacts.
 */
package app.recent;

import app.audio2.Logger;
import app.coroutine.intrinsics.CommonUtils;
import app.storage.KvStore;
import app.text.AppHelper;

import com.netease.nim.base.common.NimHelper;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentSessionList;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RecentSessionSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 means not started, 1 means waiting on the cloud query, and 2 and 3 mean waiting on
     * queryRecentContacts with or without the cloud query first.
     */
    public int label;

    public RecentSessionSyncCoroutine() {
        super(0);
        throw null;
    }

    public RecentSessionSyncCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each create builds a fresh instance with label 0, so every invoke starts the sync from
        // the beginning.
        return (Continuation<Unit>) (Continuation) new RecentSessionSyncCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RecentSessionSyncCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            Logger.INSTANCE.d(AppHelper.removeMarkers("Rec(ent)Con*tac+tCa,che"), AppHelper.removeMarkers("is_(fir)st_*clo+ud_,nim-_ms.g=") + KvStore.getBoolean2(AppHelper.removeMarkers("is_(fir)st_*clo+ud_,nim-_ms.g"), Boolean.TRUE));
            // Because the flag defaults to true, a first run with nothing stored takes the cloud
            // branch unless shouldSkipCloudQuery returns true.
            if (!KvStore.getBoolean2(AppHelper.removeMarkers("is_(fir)st_*clo+ud_,nim-_ms.g"), Boolean.TRUE) || CommonUtils.shouldSkipCloudQuery()) {
                RecentContactManager recentContactManager = RecentContactManager.INSTANCE;
                // label is set before the call so that a resumption from queryRecentContacts lands
                // in the finished branch.
                this.label = 3;
                if (RecentContactManager.queryRecentContacts(this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
                return Unit.INSTANCE;
            }
            RecentContactManager recentContactManager = RecentContactManager.INSTANCE;
            this.label = 1;
            // SafeContinuation lets the callback resume this coroutine once, whether that happens
            // before or after getOrThrow is reached.
            SafeContinuation safeContinuation = new SafeContinuation<>(CommonUtils.intercepted(this));
            Logger.INSTANCE.d(AppHelper.removeMarkers("Rec(ent)Con*tac+tCa,che"), AppHelper.removeMarkers("que(ry )rec*ent+ My,Ses-sio.nLi/st"));
            long currentTimeMillis = System.currentTimeMillis();
            MsgService msgService = NimHelper.msgService();
            if (msgService != null) {
                InvocationFuture<RecentSessionList> future = msgService.queryMySessionList(0L, new Long(0L),
                        new Integer(1), new Integer(100), new Integer(1));
                if (future != null) {
                    future.setCallback(new RecentSessionListCallback(currentTimeMillis, safeContinuation));
                } else {
                    // With no future or no message service, the continuation is resumed at once,
                    // so getOrThrow does not suspend and the flow moves on to queryRecentContacts.
                    safeContinuation.resumeWith(Unit.INSTANCE);
                }
            } else {
                safeContinuation.resumeWith(Unit.INSTANCE);
            }
            // COROUTINE_SUSPENDED here means the callback has not run yet, and invokeSuspend is
            // entered again later with label 1.
            if (safeContinuation.getOrThrow() == coroutine_suspended) {
                return coroutine_suspended;
            }
        } else if (i != 1) {
            if (i != 2 && i != 3) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        } else {
            // Returning from the cloud query, the callback's value goes unused and the flow
            // continues to the local query.
            ResultKt.throwOnFailure(obj);
        }
        RecentContactManager recentContactManager2 = RecentContactManager.INSTANCE;
        this.label = 2;
        if (RecentContactManager.queryRecentContacts(this) == coroutine_suspended) {
            return coroutine_suspended;
        }
        return Unit.INSTANCE;
    }
}
