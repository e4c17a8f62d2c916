// Stand-in for the NetEase IM SDK's APM event tracker under the name the vendored classes of this
// package give it (com.netease.nimlib.apm.event.a in the SDK; a_2 here stands in for the members
// the app's dispatch runnables call, and this class is the a_2 they post). The SDK is not in the tree
// and no registry serves it. Only what is called, written from the callers: ApmEventManager (getInstance,
// init, start, stop, flush, record, getConfig), report.EventTracker and report.ReportReceiver (trackEvent),
// net.http.HttpRequests (getHostUrl), ApmEventTracker$2 (getHandler, scheduleReport, scheduleNextReport)
// and EventThreadFactory (createThread).
// Recorded events wait in EventStore; a report round posts up to the rule's maxSize of them as one JSON
// array to the rule's endpoint (the address comes from the strategy response; no round runs while no
// rule is set), with the common params as headers, and hands the result to ApmEventTracker$2.
package com.netease.nimlib.apm.event;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.netease.nimlib.apm.event.filter.EventFilterRule;
import com.netease.nimlib.apm.event.store.EventStore;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.net.http.HttpDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApmEventTracker extends a_2 {

    private static final TrackerConfig config = new TrackerConfig();

    private static final class Holder {
        private static final ApmEventTracker instance = new ApmEventTracker();
    }

    private HandlerThread thread;
    private Handler handler;
    private volatile boolean started;
    /** Events recorded while a report request is in flight; null when none is. */
    private List<Object> inFlight;
    private final Runnable round = () -> a_2.n0(this);

    public static ApmEventTracker getInstance() {
        return Holder.instance;
    }

    /** The settings shared by every record and report round. */
    public static TrackerConfig getConfig() {
        return config;
    }

    /** The handler of the tracker's own thread; store work of a report result runs there. */
    public static Handler getHandler(ApmEventTracker tracker) {
        return tracker.handler;
    }

    /** A new, unstarted thread that runs the given runnable (ThreadFactory.newThread's contract). */
    public static Thread createThread(Runnable runnable) {
        return new Thread(runnable);
    }

    /**
     * Posts another round: after the rule's minimum interval when a full batch waits (full), else after
     * its maximum delay.
     */
    public static void scheduleReport(ApmEventTracker tracker, boolean full) {
        EventFilterRule rule = config.getFilterRule();
        if (rule == null) {
            return;
        }
        tracker.post(full ? rule.getMinInterval() : rule.getMaxDelay());
    }

    /** Posts the next regular round, after the rule's maximum interval. */
    public static void scheduleNextReport(ApmEventTracker tracker) {
        EventFilterRule rule = config.getFilterRule();
        if (rule == null) {
            return;
        }
        tracker.post(rule.getMaxInterval());
    }

    /** Starts the tracker's thread and HTTP dispatcher once; later calls do nothing. */
    @Override
    public synchronized void init(Context context) {
        if (handler != null) {
            return;
        }
        HttpDispatcher.getInstance().init(context);
        thread = new HandlerThread("apm-event-tracker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Starts the report rounds: the first one runs after the rule's maximum interval. */
    public void start() {
        started = true;
        scheduleNextReport(this);
    }

    /** Stops the report rounds; events still recorded wait in the store. */
    public void stop() {
        started = false;
        if (handler != null) {
            handler.removeCallbacks(round);
        }
    }

    /** Runs a report round now. */
    public void flush() {
        if (handler != null) {
            handler.post(round);
        }
    }

    /** Records one event: its key, its params and the config's extra params, and its priority. */
    public void record(String eventKey, Map<String, Object> params, long priority) {
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> extra = config.getExtraParams();
        if (extra != null) {
            data.putAll(extra);
        }
        if (params != null) {
            data.putAll(params);
        }
        JSONObject event = new JSONObject();
        try {
            event.put("key", eventKey);
            event.put("priority", priority);
            event.put("data", new JSONObject(data));
        } catch (Exception e) {
            Logger.error("apm record failed, key = " + eventKey, e);
            return;
        }
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (inFlight != null) {
                inFlight.add(event);
            } else {
                EventStore.add(event);
            }
        });
    }

    /** Records one event with the time its action is expected to take, in ms (0 when none). */
    public void trackEvent(String eventKey, Map<String, Object> attributes, long expectedSpendTime) {
        Map<String, Object> params = new HashMap<>();
        if (attributes != null) {
            params.putAll(attributes);
        }
        if (expectedSpendTime > 0) {
            params.put("expectedSpendTime", expectedSpendTime);
        }
        record(eventKey, params, 0L);
    }

    /** The endpoint the events go to, or null while no rule is set. */
    public String getHostUrl() {
        EventFilterRule rule = config.getFilterRule();
        return rule == null ? null : rule.getEndpoint();
    }

    /**
     * One round (on the tracker's thread): takes up to maxSize events from the store and posts them.
     * Events recorded until the result arrives are kept apart and handed to ApmEventTracker$2, which
     * stores them after a success and schedules the next round; after a failure they and the batch
     * go back to the store.
     */
    @Override
    protected void report() {
        handler.removeCallbacks(round);
        EventFilterRule rule = config.getFilterRule();
        if (!started || rule == null || rule.getEndpoint() == null || inFlight != null) {
            return;
        }
        List<Object> batch = EventStore.take(rule.getMaxSize());
        if (batch.isEmpty()) {
            scheduleNextReport(this);
            return;
        }
        int remaining = EventStore.count();
        List<Object> recorded = new ArrayList<>();
        inFlight = recorded;
        ApmEventTracker$2 callback = new ApmEventTracker$2(this, recorded, rule.getMaxSize(), remaining);
        Map<String, String> headers = config.getCommonParams();
        HttpDispatcher.getInstance().post2(rule.getEndpoint(), headers == null ? null : new HashMap<>(headers),
                new JSONArray(batch).toString(), false, (body, code, error) -> {
                    handler.post(() -> {
                        List<Object> recordedMeanwhile = inFlight;
                        inFlight = null;
                        // A failed round keeps its events: the batch and what was recorded meanwhile
                        // go back to the store before ApmEventTracker$2's cap check runs.
                        if (code != 200) {
                            EventStore.addAll(batch);
                            EventStore.addAll(recordedMeanwhile);
                        }
                    });
                    callback.onResult(code, body, error);
                });
    }

    private void post(long delay) {
        if (handler == null || !started) {
            return;
        }
        handler.removeCallbacks(round);
        handler.postDelayed(round, Math.max(delay, 0L));
    }
}
