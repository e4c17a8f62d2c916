/*
 * Keeps one NosEventModel per resource key for each download in progress. startDownload creates
 * the model, the update methods change it, and stopDownload removes it and records it through
 * ApmEventManager. The update methods do nothing for keys that were never started or have already
 * been stopped. Start and stop times use the same NTP choice, which is stored in the model at
 * start.
 */
package com.netease.nimlib.report;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.apm.ApmEventManager;
import com.netease.nimlib.apm.model.BaseEventModel;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.report.model.NosEventModel;
import com.netease.nimlib.report.model.ResourceAction;
import com.netease.nimlib.report.time.TimeHelper;

import app.text.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class ResourceDownloadEventManager {

    /**
     * Holds the single instance, created when this holder class first loads.
     */
    public static class InstanceHolder {
        private static final ResourceDownloadEventManager instance = new ResourceDownloadEventManager();

        public static ResourceDownloadEventManager getInstance() {
            return instance;
        }
    }

    public static ResourceDownloadEventManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Maps a resource key to its open model. An entry exists only between startDownload and
     * stopDownload.
     */
    private final Map<String, NosEventModel> eventModels;

    public ResourceDownloadEventManager() {
        eventModels = new HashMap<>();
    }

    /**
     * Starting a key that is already open replaces the earlier model, which is then never
     * recorded. Any exception is logged, and no entry is added.
     */
    public void startDownload(String resourceKey, int classifyId) {
        try {
            NosEventModel model = NosEventModel.create();
            boolean ntpTime = TimeHelper.isNtpAvailable();
            model.setNtpTime(ntpTime);
            model.setStartTime(TimeHelper.getTimeMillis(ntpTime));
            model.setUserId(NimCore.getAccount());
            model.setAction(String.valueOf(ResourceAction.Download.getAction()));
            model.setType(classifyId);
            model.setResourceKey(resourceKey);
            Logger.logInfo(AppHelper.removeMarkers("sta(rtT)rac*kDo+wnl,oad-Eve.nt /res0our1ceE2ven3tMo4del5 = ") + model.toMap());
            eventModels.put(resourceKey, model);
        } catch (Throwable tr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Res(our)ceD*own+loa,dEv-ent.Man/age0r"), AppHelper.removeMarkers("sta(rtT)rac*kDo+wnl,oad-Eve.nt /Exc0ept1ion"), tr);
        }
    }

    public void stopDownload(String resourceKey, int state) {
        try {
            Logger.logInfo(AppHelper.removeMarkers("sto(pTr)ack*Nos+Dow,nlo-adE.ven/t s0tat1e =2 ") + state);
            // Removing the entry ends tracking, so later progress calls for this key are ignored
            // and a second stop records nothing.
            BaseEventModel model = eventModels.remove(resourceKey);
            if (model != null) {
                Logger.logInfo(AppHelper.removeMarkers("sto(pTr)ack*Nos+Dow,nlo-adE.ven/t m0ode1l i2s n3ot 4emp5ty"));
                model.setState(state);
                // Uses the NTP flag saved at start, so the elapsed span between start and stop
                // comes from one clock.
                model.setStopTime(TimeHelper.getTimeMillis(model.isNtpTime()));
                ApmEventManager.recordEvent(AppHelper.removeMarkers("nim(_sd)k_r*eso+urc,es"), model);
            }
        } catch (Throwable tr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Res(our)ceD*own+loa,dEv-ent.Man/age0r"), AppHelper.removeMarkers("sto(pTr)ack*Nos+Dow,nlo-adE.ven/t E0xce1pti2on"), tr);
        }
    }

    /**
     * Replaces the byte count rather than adding to it. For example, calls with 100 and then 250
     * leave 250.
     */
    public void updateProgress(String resourceKey, long downloadedBytes) {
        NosEventModel model = eventModels.get(resourceKey);
        if (model != null) {
            model.setBytes(downloadedBytes);
        }
    }

    public void updateProgressRange(String resourceKey, long elapsed, long elapsedTaken) {
        NosEventModel model = eventModels.get(resourceKey);
        if (model != null) {
            // Stores the elapsed value as given, replacing the previously stored value. For example,
            // a call with 300 stores 300, and a following call with 500 stores 500.
            model.setElapsed(elapsed);
            // Stores elapsedTaken as the model's offset, also overwriting the previous value.
            model.setOffset(elapsedTaken);
        }
    }
}
