/*
 * Builds and dispatches analytics events for calls and messages, and keeps a static string cache
 * keyed by id. reportCallStart gathers call details into a string map and hands the event to
 * FlagDefaults, then removes the cache entry for its act. buildMessageEvent records chat activity
 * with AnchorChatTracker but returns its event unsent. report starts CallStatusReporter2 in the
 * background.
 */
package app.chat.tab;

import app.analytics2.EventRecord;
import app.call3.CallStatusReporter2;
import app.call3.RecentEvents;
import app.config8.CallSessionInfo;
import app.config8.PageRecord;
import app.coroutine2.AnchorChatTracker;
import app.log3.FlagDefaults;
import app.msg.MessageWay;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.lib_commons.model.Transfer;

import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class CallReporter {
    /**
     * Static map shared by all callers. getCache and putCache read and write it by key, and
     * reportCallStart removes the entry keyed by act.
     */
    public static final LinkedHashMap callCache = new LinkedHashMap();

    static {
        new LinkedHashMap();
        new LinkedHashMap();
        new LinkedHashMap();
    }

    public static String getCache(String uid) {
        // Returns null for a uid that has no entry.
        return (String) callCache.get(uid);
    }

    /**
     * A second put for the same uid replaces the earlier value.
     */
    public static void putCache(String uid, String value) {
        callCache.put(uid, value);
    }

    public static void reportCallStart(String toUid, String act, int userPrice,
                                        int anchorPrice, PageRecord prMatch, CallSessionInfo info,
                                        boolean isOffline, boolean isPwRouter, String callerId,
                                        Integer statusCode, boolean isCaller,
                                        CallExtraInfo callExtraInfo) {
        // Every value is a string. Nullable inputs such as statusCode, the transfer's anchor id
        // and the per-minute price are stored as null rather than left out.
        HashMap params = new HashMap();
        params.put(AppHelper.removeMarkers("tar(get)_ui*d"), toUid);
        params.put(AppHelper.removeMarkers("wai(t_t)ime"), String.valueOf(userPrice));
        params.put(AppHelper.removeMarkers("cal(l_t)ime"), String.valueOf(anchorPrice));
        // prMatch, info and callExtraInfo are dereferenced without checks, so callers must pass
        // them non-null.
        String callerT = prMatch.name();
        params.put(AppHelper.removeMarkers("cal(lty)pe"), callerT);
        params.put(AppHelper.removeMarkers("sta(tus"), String.valueOf(info.getErrorCode()));
        params.put(AppHelper.removeMarkers("ext(0"), String.valueOf(isOffline));
        params.put(AppHelper.removeMarkers("onl(ine)_st*atu+s"), String.valueOf(isCaller));
        params.put(AppHelper.removeMarkers("is_(inc)omi*ng"), String.valueOf(isPwRouter));
        params.put(AppHelper.removeMarkers("cha(t_i)d"), act);
        params.put(AppHelper.removeMarkers("sce(ne"), callerId);
        params.put(AppHelper.removeMarkers("cal(l_m)ode"), callExtraInfo.getCallScene().getValue());
        params.put(AppHelper.removeMarkers("cal(l_c)ode"), statusCode != null ? statusCode.toString() : null);
        // Stores the string form of RecentEvents.recentEvents as it is at report time.
        params.put(AppHelper.removeMarkers("rec(ord"), RecentEvents.recentEvents.toString());
        String anchorKey = AppHelper.removeMarkers("anc(hor)_id");
        Transfer transfer = callExtraInfo.getTransfer();
        params.put(anchorKey, transfer != null ? transfer.getAnchorId() : null);
        params.put(AppHelper.removeMarkers("cal(l_t)ag_*id"), callExtraInfo.getCallTagId());
        // The sub-type is derived by callSubType from the same CallExtraInfo.
        params.put(AppHelper.removeMarkers("cal(l_s)ub_*typ+e"), callSubType(callExtraInfo));
        String priceKey = AppHelper.removeMarkers("cal(l_m)in_*pri+ce");
        Integer speciePerMin = callExtraInfo.getSpeciePerMin();
        params.put(priceKey, speciePerMin != null ? speciePerMin.toString() : null);
        EventRecord event = new EventRecord(AppHelper.removeMarkers("use(r_c)all*_st+at"));
        event.putAllParams(params);
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event, false, 3);
        // After the report, getCache(act) returns null; the removed value is not used.
        String removedSceneStr = (String) callCache.remove(act);
    }

    public static EventRecord buildMessageEvent(String fromUid, String toUid, String msgType, MessageWay msgWay, String msgId, long lObject) {
        // Chat activity is recorded here, when the event is built, even if the caller never
        // dispatches the returned event.
        AnchorChatTracker.recordEvent(lObject, toUid, AppHelper.removeMarkers("t_c(hat"), 0L, AppHelper.removeMarkers("act(ive"));
        HashMap params = new HashMap();
        params.put(AppHelper.removeMarkers("fro(mui)d"), fromUid);
        params.put(AppHelper.removeMarkers("tou(id"), toUid);
        params.put(AppHelper.removeMarkers("msg(typ)e"), msgType);
        params.put(AppHelper.removeMarkers("msg(way"), msgWay.getValue());
        params.put(AppHelper.removeMarkers("msg(id"), msgId);
        EventRecord msgTerminalType = new EventRecord(AppHelper.removeMarkers("msg(_us)er_*sen+d"));
        msgTerminalType.putAllParams(params);
        // Returned unsent; the caller dispatches it.
        return msgTerminalType;
    }

    /**
     * Picks one of three labels. A random match always gets the first. Otherwise a transfer whose
     * agent exists gets the second, and any other case gets the third. For example, randomMatch
     * false with a transfer where isAgentExist is true gives the second label.
     */
    public static String callSubType(CallExtraInfo info) {
        String exp;
        if (info.getRandomMatch()) {
            exp = AppHelper.removeMarkers("exp(_ca)rd");
        } else if (info.getTransfer() != null) {
            Transfer transfer = info.getTransfer();
            exp = transfer != null && transfer.isAgentExist() ? AppHelper.removeMarkers("app(_re)c") : AppHelper.removeMarkers("pri(vat)e_c*all");
        } else {
            exp = AppHelper.removeMarkers("pri(vat)e_c*all");
        }
        return exp;
    }

    /**
     * Reports how a call session ended through CallApi.reportFakeCall, on the IO dispatcher; the
     * caller does not wait for it and a failed report is ignored.
     */
    public static void report(int secs, String event, String action, String targetUid, String channelId) {
        // Launched in GlobalScope, so the report keeps running even after the calling screen is
        // gone.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new CallStatusReporter2(action, channelId, targetUid, secs, event, null));
    }
}
