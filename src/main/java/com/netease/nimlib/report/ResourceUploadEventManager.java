/*
 * Keeps one NosEventModel per upload uuid from startUpload until stopUpload removes it and records
 * it through ApmEventManager. The progress and time updates change the stored model in between and
 * ignore uuids that are not open. The resource key is known only when the upload ends, so it is
 * attached at stop.
 */
package com.netease.nimlib.report;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.apm.ApmEventManager;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.report.model.NosEventModel;
import com.netease.nimlib.report.model.ResourceAction;
import com.netease.nimlib.report.time.TimeHelper;

import app.text.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class ResourceUploadEventManager {

    /**
     * Holds the single instance, created when this holder class first loads.
     */
    public static class InstanceHolder {
        private static final ResourceUploadEventManager instance = new ResourceUploadEventManager();

        public static ResourceUploadEventManager getInstance() {
            return instance;
        }
    }

    public static ResourceUploadEventManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private final Map<String, NosEventModel> eventModels;

    public ResourceUploadEventManager() {
        eventModels = new HashMap<>();
    }

    public void startUpload(String uuid, int classifyId) {
        try {
            NosEventModel model = NosEventModel.create();
            boolean ntpTime = TimeHelper.isNtpAvailable();
            model.setNtpTime(ntpTime);
            model.setStartTime(TimeHelper.getTimeMillis(ntpTime));
            model.setUserId(NimCore.getAccount());
            model.setAction(String.valueOf(ResourceAction.Upload.getAction()));
            model.setType(classifyId);
            Logger.logInfo(AppHelper.removeMarkers("sta(rtT)rac*kUp+loa,dEv-ent. re/sou0rce1Eve2ntM3ode4l =5 ") + model.toMap());
            // A repeated start for an open uuid keeps the first model. Its start time therefore
            // comes from the first call.
            if (!eventModels.containsKey(uuid)) {
                eventModels.put(uuid, model);
            }
        } catch (Throwable tr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Res(our)ceU*plo+adE,ven-tMa.nag/er"), AppHelper.removeMarkers("sta(rtT)rac*kUp+loa,dEv-ent. Ex/cep0tio1n"), tr);
        }
    }

    /**
     * Applies only while the model's total bytes is zero or less. A negative uploadedBytes leaves
     * the byte count unchanged. Elapsed is reset to 0 so that the next updateUploadTime stores the
     * full uploadTime.
     */
    public void updateUploadProgress(String uuid, int classifyId, long uploadedOffset, long uploadedBytes) {
        NosEventModel model = eventModels.get(uuid);
        if (model != null && model.getTotalBytes() <= 0) {
            model.setType(classifyId);
            model.setOffset(uploadedOffset);
            if (uploadedBytes >= 0) {
                model.setBytes(uploadedBytes);
            }
            model.setElapsed(0);
        }
    }

    /**
     * Stores uploadTime minus the current elapsed. For example, after a reset to 0, a call with
     * 1500 stores 1500, and a further call with 2000 stores 2000 - 1500 = 500.
     */
    public void updateUploadTime(String uuid, long uploadTime) {
        NosEventModel model = eventModels.get(uuid);
        if (model != null) {
            model.setElapsed(uploadTime - model.getElapsed());
        }
    }

    public void stopUpload(String uuid, int state, String resourceKey) {
        try {
            Logger.logInfo(AppHelper.removeMarkers("sto(pTr)ack*Upl+oad,Eve-nt .sta/te 0= ") + state);
            // Removing the entry means a second stop for the same uuid records nothing.
            NosEventModel model = eventModels.remove(uuid);
            if (model != null) {
                Logger.logInfo(AppHelper.removeMarkers("sto(pTr)ack*Upl+oad,Eve-nt .mod/el 0is 1not2 em3pty"));
                model.setState(state);
                model.setResourceKey(resourceKey);
                model.setStopTime(TimeHelper.getTimeMillis(model.isNtpTime()));
                ApmEventManager.recordEvent(AppHelper.removeMarkers("nim(_sd)k_r*eso+urc,es"), model);
            }
        } catch (Throwable tr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Res(our)ceU*plo+adE,ven-tMa.nag/er"), AppHelper.removeMarkers("sto(pTr)ack*Upl+oad,Eve-nt .Exc/ept0ion"), tr);
        }
    }

}
