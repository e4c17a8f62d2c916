/*
 * Times traced API invocations and records each outcome as an event through ApmEventManager.
 * startTrace builds an ApiEventModel and parks it in runningEvents under the invocation serial. A
 * later stopTrace or abortTrace for the same serial removes it, fills in stop time and state, and
 * records it. All three do nothing until setTraceOpen(true) has been called, because canTrace
 * needs traceOpen to be TRUE and the invocation to be non-null. Opening the trace also records and
 * clears any events held in pendingEvents.
 */
package com.netease.nimlib.report;

import android.util.Log;
import android.util.SparseArray;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.apm.ApmEventManager;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.event2.Invocation;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.report.model.EventState;
import com.netease.nimlib.report.model.Mode;
import com.netease.nimlib.report.time.TimeHelper;
import com.netease.nimlib.report.model.ApiEventModel;

import app.text.AppHelper;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiTraceManager {

    /**
     * Shared by every event this class creates; made on first use and reused after that.
     */
    private static String sessionId;

    /**
     * Events that have started but not yet stopped or aborted, keyed by invocation serial.
     * Starting again with the same serial replaces the earlier entry.
     */
    private final SparseArray<ApiEventModel> runningEvents = new SparseArray<>();
    private final List<ApiEventModel> pendingEvents = new CopyOnWriteArrayList<>();
    /**
     * Boxed, so it starts as null; both null and false block tracing.
     */
    private Boolean traceOpen;

    public static class Holder {
        private static final ApiTraceManager INSTANCE = new ApiTraceManager();

        public static ApiTraceManager getInstance() {
            return INSTANCE;
        }
    }

    public static ApiTraceManager getInstance() {
        return Holder.getInstance();
    }

    private static String getSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    private boolean canTrace(Invocation invocation) {
        if (!Boolean.TRUE.equals(traceOpen)) {
            return false;
        }
        if (invocation == null) {
            return false;
        }
        return true;
    }

    public void stopTrace(Invocation invocation) {
        if (!canTrace(invocation)) {
            return;
        }
        try {
            ApiEventModel eventModel = runningEvents.get(invocation.getSerial());
            if (eventModel == null) {
                return;
            }
            // The entry is removed before recording. A repeated stop, or an abort after a stop,
            // then finds nothing and returns early, so each event is recorded at most once.
            runningEvents.remove(invocation.getSerial());
            // The user id is read again here, so the account at stop time replaces the one taken
            // at start.
            eventModel.setUserId(NimCore.getCurrentAccount());
            // Uses the clock choice stored at start, so stop and start times come from the same
            // source.
            eventModel.setStopTime(TimeHelper.now(eventModel.isNtpTime()));
            int resultCode = invocation.getResultCode();
            Object resultValue = invocation.getResultValue();
            // A Throwable result is kept as its stack-trace text; any other result value is
            // ignored.
            if (resultValue instanceof Throwable) {
                eventModel.setStackTrace(Log.getStackTraceString((Throwable) resultValue));
            }
            // For async calls, code 0 counts as success and becomes 200. For example, 0 becomes
            // 200 with SUCCESS, and 408 stays 408 with FAILURE.
            if (!invocation.isSync()) {
                if (resultCode == 0) {
                    resultCode = 200;
                }
                eventModel.setResultCode(resultCode);
                eventModel.setState(resultCode == 200 ? EventState.SUCCESS : EventState.FAILURE);
            } else {
                // a sync call counts as failed only when it ended with code 1000
                EventState state = resultCode == 1000 ? EventState.FAILURE : EventState.SUCCESS;
                // For example, a sync call ending with 0 or 500 is stored as 200 with SUCCESS,
                // while 1000 is stored as 1000 with FAILURE.
                eventModel.setResultCode(state == EventState.SUCCESS ? 200 : resultCode);
                eventModel.setState(state);
            }
            // Only a successful event whose method name equals the marker-stripped constant gets
            // its trace id re-read, replacing the one captured at start.
            if (AppHelper.removeMarkers("log(in").equals(eventModel.getMethodName()) && eventModel.isSucceed()) {
                eventModel.setTraceId(TraceManager.getInstance().getTraceId());
            }
            Logger.logDebug(String.format(Locale.ENGLISH, AppHelper.removeMarkers("sto(pTr)ack*Eve+nt ,Api-Tra.ceE/ven0t,i1d =2 %d3,mo4del5 = 6%s"), invocation.getSerial(), eventModel.toMap()));
            ApmEventManager.recordEvent(eventModel.getEventKey(), eventModel);
        } catch (Throwable throwable) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Api(Tra)ceE*ven+tMa,nag-er"), AppHelper.removeMarkers(" st(opT)rac*kEv+ent, Ap-iTr.ace/Eve0nt 1Exc2ept3ion"), throwable);
        }
    }

    public void setTraceOpen(boolean traceOpen) {
        this.traceOpen = traceOpen;
        Logger.logInfo(AppHelper.removeMarkers("set(Api)Tra*ceO+pen, is-Api.Tra/ceO0pen1 = ") + traceOpen);
        try {
            // Only opening the trace flushes the list. The CopyOnWriteArrayList lets the loop walk
            // a snapshot. If a record call throws midway, clear is skipped and every entry stays,
            // including those already recorded.
            if (Boolean.TRUE.equals(traceOpen) && !pendingEvents.isEmpty()) {
                Logger.logInfo(AppHelper.removeMarkers("set(Api)Tra*ceO+pen, pe-ndi.ngE/ven0tLi1st.2siz3e =4 ") + pendingEvents.size());
                for (ApiEventModel eventModel : pendingEvents) {
                    ApmEventManager.recordEvent(eventModel.getEventKey(), eventModel);
                }
                pendingEvents.clear();
            }
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Api(Tra)ceE*ven+tMa,nag-er"), AppHelper.removeMarkers(" se(tAp)iTr*ace+Ope,n E-xce.pti/on"), e);
        }
    }

    /**
     * Unlike stopTrace, this sets no result code, leaves the user id from start, and marks the
     * event ABORTED.
     */
    public void abortTrace(Invocation invocation) {
        if (!canTrace(invocation)) {
            return;
        }
        try {
            ApiEventModel eventModel = runningEvents.get(invocation.getSerial());
            if (eventModel == null) {
                return;
            }
            runningEvents.remove(invocation.getSerial());
            eventModel.setStopTime(TimeHelper.now(eventModel.isNtpTime()));
            eventModel.setState(EventState.ABORTED);
            Logger.logDebug(String.format(Locale.ENGLISH, AppHelper.removeMarkers("abo(rtT)rac*kEv+ent, Ap-iTr.ace/Eve0nt,1id 2= %3d,m4ode5l =6 %s"), invocation.getSerial(), eventModel.toMap()));
            ApmEventManager.recordEvent(eventModel.getEventKey(), eventModel);
        } catch (Throwable throwable) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Api(Tra)ceE*ven+tMa,nag-er"), AppHelper.removeMarkers(" ab(ort)Tra*ckE+ven,t A-piT.rac/eEv0ent1 Ex2cep3tio4n"), throwable);
        }
    }

    public void startTrace(Invocation invocation) {
        if (!canTrace(invocation)) {
            return;
        }
        try {
            ApiEventModel eventModel = new ApiEventModel();
            // NTP readiness is fixed once per event and stored in the model, so stopTrace can pick
            // the same clock.
            boolean ntpReady = TimeHelper.isNtpReady();
            eventModel.setNtpTime(ntpReady);
            eventModel.setStartTime(TimeHelper.now(ntpReady));
            eventModel.setUserId(NimCore.getCurrentAccount());
            eventModel.setMode(invocation.isSync() ? Mode.SYNC : Mode.ASYNC);
            eventModel.setTraceId(TraceManager.getInstance().getTraceId());
            eventModel.setClassName(invocation.getClassName());
            eventModel.setMethodName(invocation.getMethodName());
            eventModel.setSessionId(getSessionId());
            // The model is stored only after every field is set; if anything above throws, no
            // entry is left behind.
            runningEvents.put(invocation.getSerial(), eventModel);
            Logger.logDebug(String.format(Locale.ENGLISH, AppHelper.removeMarkers("sta(rtT)rac*kEv+ent, Ap-iTr.ace/Eve0nt,1id 2= %3d,m4ode5l =6 %s"), invocation.getSerial(), eventModel.toMap()));
        } catch (Throwable throwable) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Api(Tra)ceE*ven+tMa,nag-er"), AppHelper.removeMarkers(" st(art)Tra*ckE+ven,t A-piT.rac/eEv0ent1 Ex2cep3tio4n"), throwable);
        }
    }

}
