/*
 * Receives the result of the message service's session-list query, resumes the waiting coroutine
 * and dispatches event records with timings. On failure or exception it logs, resumes with null
 * and reports the elapsed seconds. On success, each session that has a last message is logged and
 * its message is rebuilt and passed to updateRecentByMessage. It then stores false under a KvStore
 * flag, reports counts and durations, and resumes with the whole result.
 */
package app.recent;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.jsbridge.commands.BridgeLogHelper;
import app.live.ui3.BottomInsetListener;
import app.log3.FlagDefaults;
import app.storage.KvStore;
import app.text.AppHelper;

import com.netease.nim.base.common.NimHelper;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentSession;
import com.netease.nimlib.sdk.msg.model.RecentSessionList;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

public final class RecentSessionListCallback implements RequestCallback {
    /**
     * Each callback resumes this continuation once: on success at the very end, and on failure
     * right after logging.
     */
    public final Continuation<RecentSessionList> continuation;
    /**
     * The query's wall-clock start in milliseconds, set by the caller; every event's duration is
     * measured from it.
     */
    public final long startTime;

    public RecentSessionListCallback(long j, SafeContinuation safeContinuation) {
        this.startTime = j;
        this.continuation = safeContinuation;
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public final void onException(Throwable th) {
        Logger logger = Logger.INSTANCE;
        String removeMarkers = AppHelper.removeMarkers("Rec(ent)Con*tac+tCa,che");
        BridgeLogHelper.logError("que(ryM)ySe*ssi+onL,ist- ex.cep/tio0n:", new StringBuilder(), th, logger, removeMarkers);
        this.continuation.resumeWith(null);
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("get(_ni)m_c*lou+d_c,ont-act._ex/cep0tio1n"));
        eventRecord.putParam(AppHelper.removeMarkers("ext(0"), String.valueOf(th));
        // Elapsed time is sent as float seconds, so 2500 ms after startTime gives 2.5.
        eventRecord.putParam(AppHelper.removeMarkers("dur(ati)on"), String.valueOf((System.currentTimeMillis() - this.startTime) / 1000.0f));
        FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public final void onFailed(int i) {
        Logger.INSTANCE.e(AppHelper.removeMarkers("Rec(ent)Con*tac+tCa,che"), AppHelper.removeMarkers("que(ryM)ySe*ssi+onL,ist- fa.ile/d:") + i);
        this.continuation.resumeWith(null);
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("get(_ni)m_c*lou+d_c,ont-act._fa/il"));
        // The key for the elapsed-seconds value is whatever putIntParam returns after receiving
        // the error code, the record and two keys.
        eventRecord.putParam(BottomInsetListener.putIntParam(i, eventRecord, AppHelper.removeMarkers("ext(0"), "dur(ati)on"),
                String.valueOf((System.currentTimeMillis() - this.startTime) / 1000.0f));
        FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
    }

    @Override // com.netease.nimlib.sdk.RequestCallback
    public final void onSuccess(Object obj) {
        List<RecentSession> sessionList;
        // The query duration is fixed here, before any local work, so it leaves out the
        // per-session processing, which is timed separately from the next clock reading.
        String valueOf = String.valueOf((System.currentTimeMillis() - this.startTime) / 1000.0f);
        long currentTimeMillis = System.currentTimeMillis();
        RecentSessionList recentSessionList = (RecentSessionList) obj;
        Logger logger = Logger.INSTANCE;
        String removeMarkers = AppHelper.removeMarkers("Rec(ent)Con*tac+tCa,che");
        StringBuilder append = new StringBuilder().append(AppHelper.removeMarkers("MyS(ess)ion*Lis+t r,esu-lt .siz/e:"));
        Integer num = null;
        // num stays null when the result or its list is null, so the log then shows null instead
        // of a size.
        if (recentSessionList != null && (sessionList = recentSessionList.getSessionList()) != null) {
            num = Integer.valueOf(sessionList.size());
        }
        logger.d(removeMarkers, append.append(num).toString());
        if (recentSessionList != null) {
            List<RecentSession> sessionList2 = recentSessionList.getSessionList();
            // A null or empty list skips the processing and the success event, but the coroutine
            // is still resumed below.
            if (!(sessionList2 == null || sessionList2.isEmpty())) {
                ArrayList arrayList = new ArrayList();
                for (RecentSession recentSession : sessionList2) {
                    // Sessions without a last message are skipped entirely: they get no log and no
                    // message update.
                    if (recentSession.getLastMsg() != null) {
                        arrayList.add(recentSession.toRecentContact());
                        Logger logger2 = Logger.INSTANCE;
                        Logger.info(AppHelper.removeMarkers("Rec(ent)Con*tac+tCa,che"), AppHelper.removeMarkers("MyS(ess)ion*:") + recentSession.getSessionId() + AppHelper.removeMarkers(" la(stm)sg ") + recentSession.getLastMsg());
                        MsgService msgService = NimHelper.msgService();
                        // When msgService() returns null, the update is skipped and the loop
                        // continues.
                        if (msgService != null) {
                            msgService.updateRecentByMessage(MessageBuilder.createFromJson(recentSession.getLastMsg()), false);
                        }
                    }
                }
                // Writes false under the key that RecentSessionSyncCoroutine reads, so later syncs
                // skip the cloud query and go straight to queryRecentContacts.
                KvStore.putValue(Boolean.FALSE, AppHelper.removeMarkers("is_(fir)st_*clo+ud_,nim-_ms.g"));
                EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("get(_ni)m_c*lou+d_c,ont-act._su/c"));
                String removeMarkers2 = AppHelper.removeMarkers("ext(0");
                List<RecentSession> sessionList3 = recentSessionList.getSessionList();
                eventRecord.putParam(removeMarkers2, String.valueOf(sessionList3 != null ? Integer.valueOf(sessionList3.size()) : null));
                eventRecord.putParam(AppHelper.removeMarkers("dur(ati)on"), valueOf);
                eventRecord.putParam(AppHelper.removeMarkers("db_(dur)ati*on"), String.valueOf((System.currentTimeMillis() - currentTimeMillis) / 1000.0f));
                FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
            }
        }
        // Resumes with the whole result, even when it is null or empty.
        this.continuation.resumeWith(recentSessionList);
    }
}
