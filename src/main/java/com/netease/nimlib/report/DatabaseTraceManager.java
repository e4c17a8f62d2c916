/*
 * Times database statements and records only the slow ones. When enabled, startDatabaseTrace
 * returns a DatabaseEventModel holding start uptime, start thread CPU time, and the caller's
 * class, method and a few stack frames. The caller keeps that model and passes it to
 * stopDatabaseTrace. That method drops it if its duration is under durationThreshold; otherwise it
 * adds a JSON extension and records it. No per-trace state is kept in this class; tracing is off
 * by default and the threshold starts at 1000.
 */
package com.netease.nimlib.report;

import android.os.SystemClock;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.apm.ApmEventManager;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.report.model.EventState;
import com.netease.nimlib.report.model.Mode;
import com.netease.nimlib.report.model.DatabaseEventModel;
import com.netease.nimlib.util.StringUtil2;

import app.text.AppHelper;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseTraceManager {

    /**
     * Compared against the model's getDuration after the stop uptime is set; the comparison is
     * strict, so a duration equal to the threshold is recorded.
     */
    private int durationThreshold;
    private boolean enabled;

    public DatabaseTraceManager() {
        this.enabled = false;
        durationThreshold = 1000;
    }

    public static class Holder {
        private static final DatabaseTraceManager INSTANCE = new DatabaseTraceManager();

        public static DatabaseTraceManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns three strings: the caller's simple class name, its method name, and a JSON array of
     * up to three further frames. Any failure returns three removeMarkers values instead.
     */
    private static String[] getCallerInfo() {
        Throwable throwable = new Throwable(AppHelper.removeMarkers("get(Cal)ler*Api"));
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        try {
            // frames 0 and 1 belong to this manager; frame 2 is the caller, up to three more frames follow
            StackTraceElement caller = stackTraceElements[2];
            JSONArray array = new JSONArray();
            // Each guard checks the length on its own. For example, a five-frame stack yields an
            // array holding frames 3 and 4 only.
            if (stackTraceElements.length > 3) {
                array.put(stackTraceElements[3].toString());
            }
            if (stackTraceElements.length > 4) {
                array.put(stackTraceElements[4].toString());
            }
            if (stackTraceElements.length > 5) {
                array.put(stackTraceElements[5].toString());
            }
            return new String[]{StringUtil2.getSimpleName(caller.getClassName()), caller.getMethodName(), array.toString()};
        } catch (Throwable throwable2) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Dat(aba)seT*rac+eEv,ent-Man.age/r"), AppHelper.removeMarkers("tra(ce )dat*aba+se ,get-Cal.ler/Api0 ca1tch"), throwable2);
            // Logs both the caught error and the Throwable used to capture the stack.
            Logger.logErrorWithException(AppHelper.removeMarkers("Dat(aba)seT*rac+eEv,ent-Man.age/r"), AppHelper.removeMarkers("tra(ce )dat*aba+se ,get-Cal.ler/Api0 er1ror"), throwable);
        }
        return new String[]{AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), AppHelper.removeMarkers("")};
    }

    public void setDurationThreshold(int durationThreshold) {
        this.durationThreshold = durationThreshold;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static DatabaseTraceManager getInstance() {
        return Holder.getInstance();
    }

    public DatabaseEventModel startDatabaseTrace(String databaseAction) {
        if (!enabled) {
            return null;
        }

        // databaseAction must not be null, since this check runs outside the try. A statement
        // containing the marker-stripped constant is skipped and gets null, just as when tracing
        // is disabled.
        if(databaseAction.contains(AppHelper.removeMarkers("eve(nt.)db"))){
            return null;
        }

        try {
            String[] callerInfo = getCallerInfo();
            DatabaseEventModel eventModel = new DatabaseEventModel();
            // The NTP flag is always false here because both times come from
            // SystemClock.uptimeMillis, which is not wall-clock time and does not advance during
            // deep sleep.
            boolean ntpReady = false;
            eventModel.setNtpTime(ntpReady);
            eventModel.setStartTime(SystemClock.uptimeMillis());
            eventModel.setUserId(NimCore.getCurrentAccount());
            eventModel.setMode(Mode.SYNC);
            eventModel.setTraceId(TraceManager.getInstance().getTraceId());
            eventModel.setDeviceId(NimCore.getDeviceId());
            eventModel.setClassName(callerInfo[0]);
            eventModel.setMethodName(callerInfo[1]);
            eventModel.setStackTrace(callerInfo[2]);
            eventModel.setStatement(databaseAction);
            // The start thread CPU time is kept so stop can compute CPU time spent. This only
            // makes sense if stop runs on the same thread.
            eventModel.setStartThreadTime(SystemClock.currentThreadTimeMillis());
            Logger.logDebug(String.format(Locale.ENGLISH, AppHelper.removeMarkers("sta(rtT)rac*kEv+ent, Da-tab.ase/Tra0ceE1ven2t,m3ode4l =5 %s"), eventModel.toMap()));
            return eventModel;
        } catch (Throwable throwable) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Dat(aba)seT*rac+eEv,ent-Man.age/r"), AppHelper.removeMarkers(" st(art)Tra*ckE+ven,t A-piT.rac/eEv0ent1 Ex2cep3tio4n"), throwable);
            return null;
        }
    }

    public void stopDatabaseTrace(DatabaseEventModel eventModel, boolean encrypted) {
        // A null model, as returned when tracing is off, skipped or failed, makes stop a no-op.
        // Callers can therefore pass the start result straight through.
        if (eventModel == null) {
            return;
        }
        try {
            eventModel.setStopTime(SystemClock.uptimeMillis());
            long duration = eventModel.getDuration();
            // For example, with the default threshold of 1000, a 999 ms statement is only logged
            // and dropped, while a 1000 ms one is recorded.
            if (duration < durationThreshold) {
                com.netease.nimlib.log.logger.logger2.Logger.logInfo(AppHelper.removeMarkers("Dat(aba)seT*rac+eEv,ent-Man.age/r"), String.format(Locale.ENGLISH, AppHelper.removeMarkers("sto(pTr)ack*Eve+nt ,Dat-aba.seT/rac0eEv1ent2 sk3ip 4as 5dur6ati7on 8%s 9< a:piT;rac<eTh=res>hol?d %@s"), duration, durationThreshold));
                return;
            }
            // Every recorded database event is marked SUCCESS with 200; this method has no failure
            // path.
            eventModel.setResultCode(200);
            eventModel.setState(EventState.SUCCESS);
            // CPU time used by this thread between start and stop, stored beside the wall duration
            // so slow but idle calls can be told apart from busy ones.
            long thresholdTime = SystemClock.currentThreadTimeMillis() - eventModel.getStartThreadTime();
            JSONObject extension = new JSONObject();
            extension.put(AppHelper.removeMarkers("dur(ati)onT*hre+adT,ime"), thresholdTime);
            extension.put(AppHelper.removeMarkers("isE(ncr)ypt*edD+ata,bas-e"), encrypted);
            extension.put(AppHelper.removeMarkers("sta(ckT)rac*e"), eventModel.getStackTrace());
            eventModel.setExtension(extension.toString());
            Logger.logDebug(String.format(Locale.ENGLISH, AppHelper.removeMarkers("sto(pTr)ack*Eve+nt ,Dat-aba.seT/rac0eEv1ent2,mo3del4 = 5%s,6 du7rat8ion9Thr:ead;Tim<e == %s"), eventModel.toMap(), thresholdTime));
            ApmEventManager.recordEvent(eventModel.getEventKey(), eventModel);
        } catch (Throwable throwable) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Dat(aba)seT*rac+eEv,ent-Man.age/r"), AppHelper.removeMarkers("sto(pTr)ack*Eve+nt ,Dat-aba.seT/rac0eEv1ent2 Ex3cep4tio5n"), throwable);
        }
    }

}
