/*
 * Periodically gathers per-endpoint network traffic from several buffers and reports it as one
 * analytics event, and also accepts extra traffic pushed in through issue requests. start resets
 * firstRun, starts the Sampler built in init, and starts the six buffer singletons; the Sampler
 * then calls onReport each period. onReport skips its first call after start and then drains every
 * buffer. When config.enabled is set it passes the maps to mergeTraffic; otherwise it sums tx and
 * rx bytes and sends the totals plus a JSON details list through EventTracker. detectIssue routes
 * two request kinds to tasks posted on a shared handler thread.
 */
package app.traffic;

import app.traffic2.DetailBuffer;
import app.traffic2.ExtraTrafficTask;
import app.traffic2.FlowUpdateTask;
import app.traffic2.ReportBuffer;
import app.traffic2.ResultBuffer;
import app.traffic2.StreamBuffer;
import app.traffic2.TrafficCollector;
import app.traffic2.TrafficCounters;
import app.traffic2.TrafficUpdateTask;

import sampling.Sampler;

import app.upload.HandlerThreadManager;
import app.upload.Logger;

import app.module.BaseModule;
import app.module.ModuleListener;

import app.detect.DetectIssue;
import app.detect.DetectIssueStatus;
import app.detect.EventTracker;

import app.empty.AppUtils;
import app.text.StringDecoder.AppHelper;

import traffic.AgoraDetail;
import traffic.TrafficDetail;
import traffic.TripartiteType;

import android.app.Application;

import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrafficMonitor extends BaseModule implements Sampler.Callback<Object> {
    /**
     * Read in init for the sampling interval and in onReport for the enabled branch; the caller's
     * object is kept, so later changes to enabled take effect on the next report.
     */
    public final TrafficConfig config;
    /**
     * Null until init runs; start dereferences it, so init must precede start.
     */
    public Sampler<Object> scheduler;

    /**
     * True after construction and after each start, which makes the next onReport return without
     * draining.
     */
    public boolean firstRun;

    public TrafficMonitor(TrafficConfig config) {
        super(true);
        this.config = config;
        this.firstRun = true;
    }

    public final void mergeTraffic(ConcurrentHashMap<String, TrafficDetail> detailTraffic, ConcurrentHashMap<String, TrafficDetail> resultTraffic, ConcurrentHashMap<String, TrafficDetail> streamTraffic, ConcurrentHashMap<String, AgoraDetail> agoraTraffic, ConcurrentHashMap<String, TrafficDetail> summaryTraffic) {
        ArrayList merged = new ArrayList();
        for (Map.Entry entry : detailTraffic.entrySet()) {
            merged.add(entry.getValue());
            long txBytes = ((TrafficDetail) entry.getValue()).getTxBytes();
            long rxBytes = ((TrafficDetail) entry.getValue()).getRxBytes();
        }
        for (Map.Entry entry : resultTraffic.entrySet()) {
            merged.add(entry.getValue());
            long txBytes = ((TrafficDetail) entry.getValue()).getTxBytes();
            long rxBytes = ((TrafficDetail) entry.getValue()).getRxBytes();
        }
        for (Map.Entry entry : streamTraffic.entrySet()) {
            merged.add(entry.getValue());
            long txBytes = ((TrafficDetail) entry.getValue()).getTxBytes();
            long rxBytes = ((TrafficDetail) entry.getValue()).getRxBytes();
        }
        for (Map.Entry entry : summaryTraffic.entrySet()) {
            merged.add(entry.getValue());
            long txBytes = ((TrafficDetail) entry.getValue()).getTxBytes();
            long rxBytes = ((TrafficDetail) entry.getValue()).getRxBytes();
        }
        // These entries are rebuilt as TrafficDetail with the same url, service, method, new flag,
        // byte counts, count and type, so all five sources end up in one list of a single type.
        Iterator iterator = agoraTraffic.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            AgoraDetail value = (AgoraDetail) entry.getValue();
            merged.add(new TrafficDetail(value.getUrl(), value.getService(), value.getMethod(), value.isNew(), value.getTxBytes(), value.getRxBytes(), value.getCount(), value.getType()));
            long txBytes = ((AgoraDetail) entry.getValue()).getTxBytes();
            long rxBytes = ((AgoraDetail) entry.getValue()).getRxBytes();
        }
    }

    @Override
    public final void onStateChanged(boolean active) {
        DetailBuffer detailBuffer = DetailBuffer.INSTANCE;
        ResultBuffer resultBuffer = ResultBuffer.INSTANCE;
        StreamBuffer streamBuffer = StreamBuffer.INSTANCE;
        TrafficCounters trafficCounters = TrafficCounters.INSTANCE;
        TrafficCollector trafficCollector = TrafficCollector.INSTANCE;
        ReportBuffer reportBuffer = ReportBuffer.INSTANCE;
    }

    @Override
    public final void init(Application app, ModuleListener listener) {
        super.init(app, listener);
        long intervalMillis;
        intervalMillis = this.config.intervalMillis;
        // The same interval is passed as both Sampler timing arguments, and this monitor is the
        // callback that receives onSample and onReport.
        this.scheduler = new Sampler<>(intervalMillis, intervalMillis, this);
    }

    @Override
    public final String getTag() {
        return AppHelper.removeMarkers("tra(ffi)c_m*oni+tor");
    }

    @Override
    public final void onSample(LinkedHashMap<String, LinkedList<Object>> batch) {
    }

    @Override
    public final void onReport(LinkedHashMap<String, LinkedList<Object>> batch) {
        // The first call after start only clears the flag; nothing is drained or reported on that
        // call.
        if (this.firstRun) {
            this.firstRun = false;
            return;
        }
        // Any Throwable from draining, JSON building or reporting ends the call quietly; entries
        // already cleared from TrafficCounters.details are not put back.
        try {
            DetailBuffer detailBuffer = DetailBuffer.INSTANCE;
            ConcurrentHashMap<String, TrafficDetail> detailTraffic = detailBuffer.drainActive();
            ResultBuffer resultBuffer = ResultBuffer.INSTANCE;
            ConcurrentHashMap<String, TrafficDetail> resultTraffic = resultBuffer.drainActive();
            StreamBuffer streamBuffer = StreamBuffer.INSTANCE;
            ConcurrentHashMap<String, TrafficDetail> streamTraffic = streamBuffer.drainActive();
            ConcurrentHashMap<String, AgoraDetail> agoraTraffic = new ConcurrentHashMap<>();
            // Copy and clear sit in one block under TrafficCounters.LOCK, so code that also takes
            // that lock cannot add an entry between the two steps and have it cleared unreported.
            synchronized (TrafficCounters.LOCK) {
                agoraTraffic.putAll(TrafficCounters.details);
                TrafficCounters.details.clear();
                Unit unit = Unit.INSTANCE;
            }
            TrafficCollector trafficCollector = TrafficCollector.INSTANCE;
            // Collector details go into the same map after the counters, so when a key is shared
            // the collector's entry replaces the counter's.
            agoraTraffic.putAll(trafficCollector.drainDetails());
            ReportBuffer reportBuffer = ReportBuffer.INSTANCE;
            ConcurrentHashMap<String, TrafficDetail> summaryTraffic = reportBuffer.drainSummaries();
            // With enabled set, the drained maps go to mergeTraffic and no event is sent.
            if (this.config.enabled) {
                mergeTraffic(detailTraffic, resultTraffic, streamTraffic, agoraTraffic, summaryTraffic);
                return;
            }
            JSONArray detailsArray = new JSONArray();
            Iterator<Map.Entry<String, TrafficDetail>> iterator = detailTraffic.entrySet().iterator();
            // Totals are long sums over all five maps; for instance, entries with tx 100 and 250
            // give a txTotal of 350.
            long txTotal = 0;
            long rxTotal = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Map.Entry<String, TrafficDetail> next = iterator.next();
                detailsArray.put(AppUtils.toJsonShort(next.getValue()));
                txTotal += next.getValue().getTxBytes();
                rxTotal += next.getValue().getRxBytes();
            }
            for (Map.Entry<String, TrafficDetail> entry : resultTraffic.entrySet()) {
                detailsArray.put(AppUtils.toJsonShort(entry.getValue()));
                txTotal += entry.getValue().getTxBytes();
                rxTotal += entry.getValue().getRxBytes();
            }
            for (Map.Entry<String, TrafficDetail> entry : streamTraffic.entrySet()) {
                detailsArray.put(AppUtils.toJsonShort(entry.getValue()));
                txTotal += entry.getValue().getTxBytes();
                rxTotal += entry.getValue().getRxBytes();
            }
            for (Map.Entry<String, AgoraDetail> entry : agoraTraffic.entrySet()) {
                // Entries from the counter and collector map use toJsonFull, while all others use
                // toJsonShort.
                detailsArray.put(AppUtils.toJsonFull(entry.getValue()));
                txTotal += entry.getValue().getTxBytes();
                rxTotal += entry.getValue().getRxBytes();
            }
            for (Map.Entry<String, TrafficDetail> entry : summaryTraffic.entrySet()) {
                detailsArray.put(AppUtils.toJsonShort(entry.getValue()));
                txTotal += entry.getValue().getTxBytes();
                rxTotal += entry.getValue().getRxBytes();
            }
            String eventName = AppHelper.removeMarkers("fl_(apm)_ap*p_n+etw,ork-_tr.aff/ic");
            Pair[] pairs = new Pair[3];
            String txKey = "tot(al_)tx_*byt+es";
            txKey = AppHelper.removeMarkers(txKey);
            pairs[0] = new Pair(txKey, String.valueOf(txTotal));
            String rxKey = "tot(al_)rx_*byt+es";
            rxKey = AppHelper.removeMarkers(rxKey);
            pairs[1] = new Pair(rxKey, String.valueOf(rxTotal));
            String detailsKey = "det(ail)s";
            detailsKey = AppHelper.removeMarkers(detailsKey);
            // The details pair holds this object serialized as a string, with the array nested
            // inside it under the same details key rather than the bare array.
            JSONObject detailsObject = new JSONObject();
            detailsObject.put(AppHelper.removeMarkers("det(ail)s"), detailsArray);
            Unit unit = Unit.INSTANCE;
            String detailsJson = detailsObject.toString();
            pairs[2] = new Pair(detailsKey, detailsJson);
            Map baseParams = MapsKt.mapOf(pairs);
            // mapOf yields a read-only map, so the pairs are copied into a LinkedHashMap before
            // one more key-value entry is added.
            Map params = new LinkedHashMap();
            params.putAll(baseParams);
            String extraKey = "cmv(er";
            extraKey = AppHelper.removeMarkers(extraKey);
            String extraValue = "1.1(.6";
            extraValue = AppHelper.removeMarkers(extraValue);
            params.put(extraKey, extraValue);
            EventTracker.reportAction(eventName, params);
            Logger.INSTANCE.d(getScopeName(), "getTotalBytes, txTotalBytes:" + txTotal + ", rxTotalBytes:" + rxTotal);
        } catch (Throwable th) {
            // failures are ignored
        }
    }

    @Override
    public final String getScopeName() {
        String name = "Tra(ffi)cMo*nit+orG,aze";
        return "GE#".concat(AppHelper.removeMarkers(name));
    }

    /**
     * Continuation state for detectIssue: result receives the resumed value, label records the
     * step, and owner and request survive across suspension.
     */
    final class ResumeState extends ContinuationImpl {
        public Object result;
        public int label;
        public TrafficMonitor owner;
        public DetectIssue request;

        public ResumeState(Continuation completion) {
            super(completion);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            this.result = result;
            // Setting the sign bit marks this state as resuming, which detectIssue checks and
            // clears before reusing it; the null request is then replaced from the saved field.
            this.label |= Integer.MIN_VALUE;
            return TrafficMonitor.this.detectIssue(null, this);
        }
    }

    @Override
    public final Object detectIssue(DetectIssue request, Continuation<? super DetectIssueStatus> continuation) {
        ResumeState state;
        // A continuation is reused only when it is this class and carries the resume bit;
        // otherwise a new state wraps the caller's continuation at label 0.
        resume: {
            if ((Object) continuation instanceof ResumeState) {
                state = (ResumeState) (Object) continuation;
                int resumedLabel = state.label;
                if ((resumedLabel & Integer.MIN_VALUE) != 0) {
                    state.label = resumedLabel - Integer.MIN_VALUE;
                    break resume;
                }
            }
            state = new ResumeState(continuation);
        }
        Object result = state.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = state.label;
        Object obj = null;
        TrafficMonitor owner;
        String message = "cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne";
        if (label != 0) {
            // Label 1 is the resume step: request and owner are restored and the super call's
            // result becomes obj, while any other nonzero label throws.
            if (label == 1) {
                request = state.request;
                owner = state.owner;
                ResultKt.throwOnFailure(result);
                obj = result;
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers(message));
            }
        } else {
            // On first entry the request and owner are saved and label is set to 1 before
            // super.detectIssue is called.
            ResultKt.throwOnFailure(result);
            state.owner = this;
            state.request = request;
            state.label = 1;
            super.detectIssue(request, state);
            if (suspended == null) {
                return suspended;
            }
            owner = this;
        }
        DetectIssueStatus status;
        status = (DetectIssueStatus) obj;
        // With obj null, as on a first entry, the request is handled here according to
        // request.kind.
        if (status == null) {
            int kind = request.kind;
            if (kind != 1793) {
                if (kind == 1794) {
                    // The value is cast to List inside the try, so a non-List value is logged as
                    // an error and the call still returns code 0.
                    Object param = request.params.get(AppHelper.removeMarkers("net(wor)k_t*raf+fic"));
                    if (param != null) {
                        try {
                            ReportBuffer reportBuffer = ReportBuffer.INSTANCE;
                            List list = (List) param;
                            // The task is posted only while ReportBuffer.initialized is nonzero;
                            // otherwise the list is dropped, still with code 0.
                            if (ReportBuffer.initialized != 0) {
                                HandlerThreadManager.INSTANCE.getHandler().post(new ExtraTrafficTask(list));
                            }
                        } catch (Exception e) {
                            Logger.INSTANCE.e(owner.getScopeName(), "FlutterTracer error:" + e.getMessage(), e);
                        }
                    }
                    status = new DetectIssueStatus(request, 0, AppHelper.removeMarkers("suc(ces)s"));
                } else {
                    String unknownType = "unk(now)n i*ssu+e t,ype";
                    // Any kind other than 1793 or 1794 gets code -1.
                    status = new DetectIssueStatus(request, -1, AppHelper.removeMarkers(unknownType));
                }
            } else {
                Object param = request.params.get(AppHelper.removeMarkers("ago(ra_)net*wor+k_t,raf-fic"));
                // A null or non-AgoraDetail value skips the update, yet code 0 is still returned.
                if (param != null && (param instanceof AgoraDetail)) {
                    AgoraDetail agoraDetail = (AgoraDetail) param;
                    // TripartiteType.Agora goes to TrafficUpdateTask and every other type to
                    // FlowUpdateTask. Each is gated by its own nonzero initialized field and given
                    // tx bytes, biz type, channel id and rx bytes in that order.
                    if (agoraDetail.getTripartiteType() == TripartiteType.Agora) {
                        TrafficCounters trafficCounters = TrafficCounters.INSTANCE;
                        if (TrafficCounters.initialized != 0) {
                            HandlerThreadManager.INSTANCE.getHandler().post(new TrafficUpdateTask(agoraDetail.getTxBytes(), agoraDetail.getBizType(), agoraDetail.getChannelId(), agoraDetail.getRxBytes()));
                        }
                    } else {
                        TrafficCollector trafficCollector = TrafficCollector.INSTANCE;
                        if (TrafficCollector.initialized != 0) {
                            HandlerThreadManager.INSTANCE.getHandler().post(new FlowUpdateTask(agoraDetail.getTxBytes(), agoraDetail.getBizType(), agoraDetail.getChannelId(), agoraDetail.getRxBytes()));
                        }
                    }
                }
                status = new DetectIssueStatus(request, 0, AppHelper.removeMarkers("suc(ces)s"));
            }
        }
        return status;
    }

    @Override
    public final void start() {
        super.start();
        // Resetting firstRun here makes every restart skip its first report as well.
        this.firstRun = true;
        // The Sampler is started only when it is not already running, so repeated start calls do
        // not start it twice.
        if (!(this.scheduler == null ? null : this.scheduler).running) {
            (this.scheduler == null ? null : this.scheduler).start();
        }
        DetailBuffer.INSTANCE.start();
        ResultBuffer.INSTANCE.start();
        StreamBuffer.INSTANCE.start();
        TrafficCounters.INSTANCE.start();
        TrafficCollector.INSTANCE.start();
        ReportBuffer.INSTANCE.start();
    }
}
