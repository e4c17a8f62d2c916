/*
 * Routes SDK-produced JSON events by their eventKey field and reports one of the three kinds
 * itself. dispatchEvent passes the nested event object to EventTracker.reportEventMap,
 * SyncEventManager2.receiveEvent or reportEvent depending on which key matches, and ignores any
 * other key. reportEvent builds a map of user, timing, success flag, current network type,
 * connectivity and an optional history array, checks it against EventFilter, and tracks it with 0
 * expected spend time. handleExtension forwards only LbsExtension instances to ReportManager.
 */
package com.netease.nimlib.report;

import android.content.Context;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.apm.event.ApmEventTracker;
import com.netease.nimlib.apm.model.BaseEventExtension;
import com.netease.nimlib.apm.model.NetworkInfo2;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.network.NetworkHelper;
import com.netease.nimlib.report.extension.LbsExtension;
import com.netease.nimlib.report.filter.EventFilter;
import com.netease.nimlib.util.NetworkUtil2;

import static app.text.AppHelper.removeMarkers;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件接收器，接收上报的 Event
 *
 */
public class ReportReceiver {

    /**
     * The holder is initialized on the first getInstance call, creating the shared receiver lazily
     * without explicit locking.
     */
    public static class SingletonHolder {
        private static final ReportReceiver INSTANCE = new ReportReceiver();

        public static ReportReceiver getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static ReportReceiver getInstance() {
        return ReportReceiver.SingletonHolder.getInstance();
    }

    /**
     * 上报事件记录
     * @param event 上传的事件内容
     */
    public void reportEvent(JSONObject event) {

        // A null event, which dispatchEvent passes on when the nested object is missing, is
        // ignored.
        if (event == null) {
            return;
        }

        try {
            // Common
            String userId = NimCore.getUserId();

            HashMap<String, Object> map = new HashMap<>();

            if (userId != null) {
                map.put(removeMarkers("use(r_i)d"), userId);
            }
            // optLong and optBoolean give 0 or false for missing values, so these fields are
            // always present.
            map.put(removeMarkers("sta(rt_)tim*e"), event.optLong(removeMarkers("sta(rt_)tim*e")));
            map.put(removeMarkers("dur(ati)on"), event.optLong(removeMarkers("dur(ati)on")));
            map.put(removeMarkers("suc(cee)d"), event.optBoolean(removeMarkers("suc(cee)d")));

            // Optional
            Context context = NimCore.getContext();
            // Network state is read at report time, so it describes the device now rather than
            // when the records were taken.
            NetworkInfo2 networkInfo2 = NetworkInfo2.fromGeneration(NetworkUtil2.getNetworkGeneration(context));
            Boolean connected = NetworkHelper.isNetworkAvailable(context);

            if (networkInfo2 != null) {
                map.put(removeMarkers("net(_ty)pe"), networkInfo2.getValue());
            }
            map.put(removeMarkers("net(_co)nne*ct"), connected);


            // The history array is attached only when it exists and has at least one entry.
            JSONArray entries = event.optJSONArray(removeMarkers("his(tor)y"));

            if (entries != null && entries.length() > 0) {
                map.put(removeMarkers("his(tor)y"), entries);
            }


            final String eventKey = removeMarkers("nim(_sd)k_l*bs_+rec,ord-s");
            // When the filter returns true the map is only logged and not tracked.
            if (EventFilter.getInstance().filterByEvent(eventKey, map)) {
                Logger.logEvent(removeMarkers("fil(ter) re*cor+dEv,ent- ev.ent/Key0 = 1nim2_sd3k_l4bs_5rec6ord7s, 8map9 = ") + map);
                return;
            }
            Logger.logEvent(removeMarkers("rec(eiv)eLb*sRe+cor,dsE-ven.tSt/rin0g m1ap 2= ") + map);
            // These records pass 0 as expected spend time, unlike link, reconnect and relogin
            // events in EventTracker.
            ApmEventTracker.getInstance().trackEvent(eventKey, map, 0L);
        } catch (Throwable e) {
            // Failures are logged and swallowed so the caller never sees an exception.
            Logger.logErrorWithException(removeMarkers("UIE(ven)tRe*cei+ver"), removeMarkers("rec(eiv)eLb*sRe+cor,dsE-ven.tSt/rin0g E1xce2pti3on"), e);
        }
    }

    public void handleExtension(BaseEventExtension extension) {
        // instanceof is false for null, so null and every other extension type are silently
        // dropped.
        if (extension instanceof LbsExtension) {
            ReportManager.getInstance().postExtension((LbsExtension)extension);
        }
    }

    /**
     * SDK 内部自行上报事件的分发
     * @param event SDK 自行处理的事件
     */
    public void dispatchEvent(JSONObject event) {
        if (event == null) {
            return;
        }

        // Each comparison below calls equals on the constant, so a missing or unknown key matches
        // no branch and the event is dropped.
        String eventKey = event.optString(removeMarkers("eve(ntK)ey"));

        if (removeMarkers("exc(ept)ion*s").equals(eventKey)) {
            // The nested object may be null; reportEventMap and reportEvent both return early on
            // null.
            EventTracker.getInstance().reportEventMap(event.optJSONObject(removeMarkers("eve(nt")));
        } else if (removeMarkers("nim(_sd)k_s*ync").equals(eventKey)) {
            SyncEventManager2.getInstance().receiveEvent(event.optJSONObject(removeMarkers("eve(nt")));
        } else if (removeMarkers("nim(_sd)k_l*bs_+rec,ord-s").equals(eventKey)) {
            reportEvent(event.optJSONObject(removeMarkers("eve(nt")));
        }
    }
}
