/*
 * Collects tracking events as EventModel objects and sends them through IpcSender. Paired events
 * are opened by dispatchStringExtension, which stores a model in modelMap under a key joining the
 * event type's value and key1, and closed by dispatchPair, which removes that model, stamps state
 * and stop time and sends it, or only drops it when the state is CANCELED. dispatchGroupExtension
 * instead builds and sends a one-shot model whose start and stop times are equal. Both creation
 * paths fill in the current user id, the push session id as trace id, and the time mode read at
 * creation.
 */
package com.netease.nimlib.report;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.ipc.IpcSender;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.report.model.EventScope;
import com.netease.nimlib.report.model.EventState;
import com.netease.nimlib.report.model.EventType;
import com.netease.nimlib.report.extension.EventExtension;
import com.netease.nimlib.report.model.EventModel;
import com.netease.nimlib.report.time.TimeHelper;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计事件管理器
 */

public class TrackEventManager extends TraceReporter {

    /**
     * Open paired events; opening again with the same key replaces the earlier model, and entries
     * leave only through dispatchPair.
     */
    private final Map<String, EventModel> modelMap;

    public TrackEventManager() {
        modelMap = new HashMap<>();
    }

    public static TrackEventManager getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void dispatchString(EventType eventType, String key1, EventScope eventScope) {
        // No extension, so the stored model starts with a null extension list.
        dispatchStringExtension(eventType, key1, eventScope, null);
    }

    @Override
    public void dispatchStringExtension(EventType eventType, String key1, EventScope eventScope, EventExtension extension) {
        try {
            // A null type or empty key1 is ignored without logging and nothing is stored.
            if (null == eventType || TextUtils.isEmpty(key1)) return;

            EventModel eventModel = new EventModel();
            // The time mode is kept on the model so dispatchPair reads the stop time from the same
            // clock.
            eventModel.setNtpTime(TimeHelper.isNtpTimeEnabled());
            eventModel.setStartTime(TimeHelper.currentTime(eventModel.isNtpTime()));
            eventModel.setUserId(NimCore.getUserId());
            eventModel.setAction(eventType);
            eventModel.setTraceId(PushClient.getInstance().getSessionId());
            eventModel.setScope(eventScope);
            if (null != extension) {
                ArrayList<EventExtension> list = new ArrayList<>();
                list.add(extension);
                eventModel.setExtension(list);
            }

            Logger.log(AppHelper.decode("Pus(hEx)cep*tio+nEv,ent-Man.age/r s0tar1tTr2ack3Eve4nt 5mod6el 7= ")
                    + eventModel.toMap());
            // Key is the type's value, a decoded separator, then key1; dispatchPair must build the
            // same string to find this entry.
            String key = eventType.getValue() + AppHelper.decode("_") + key1;
            modelMap.put(key, eventModel);
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("Pus(hEx)cep*tio+nEv,ent-Man.age/r"),
                    AppHelper.decode(" st(art)Tra*ckE+ven,t E-xce.pti/on"), e);
        }
    }

    @Override
    public void dispatchExtension(EventType eventType, EventExtension extension, EventState eventState) {
        // Uses the DEFAULT scope and creates a one-shot event rather than closing a stored one.
        dispatchGroupExtension(eventType, EventScope.DEFAULT, extension, eventState);
    }

    @Override
    public void dispatchPair(EventType eventType, String key1, String key2, EventExtension extension, EventState eventState) {
        try {
            // key2 may be null and simply becomes the description.
            if (null == eventType || TextUtils.isEmpty(key1) || null == eventState) return;

            Logger.log(AppHelper.decode("Pus(hEx)cep*tio+nEv,ent-Man.age/r s0top1Tra2ckE3ven4t s5tat6e =7 ")
                    + eventState);

            // 取消的事件只移除，不上报
            if (EventState.CANCELED == eventState) {
                String key = eventType.getValue() + AppHelper.decode("_") + key1;
                modelMap.remove(key);
                return;
            }

            String key = eventType.getValue() + AppHelper.decode("_") + key1;
            // remove both fetches and clears the entry, so a second close with the same key finds
            // nothing and sends nothing.
            EventModel eventModel = modelMap.remove(key);
            if (null == eventModel)
                return;

            // The action is normally set at open; this only fills it if it is missing.
            if (null == eventModel.getAction())
                eventModel.setAction(eventType);
            eventModel.setState(eventState.getValue());
            eventModel.setStopTime(TimeHelper.currentTime(eventModel.isNtpTime()));
            eventModel.setDescription(key2);

            // The extension is appended after any given at open, so one model can carry two.
            if (null != extension) {
                List<EventExtension> extensions = eventModel.getExtension();
                if (null == extensions) {
                    extensions = new ArrayList<>();
                    eventModel.setExtension(extensions);
                }

                extensions.add(extension);
            }

            IpcSender.sendEventModel(eventModel);
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("Pus(hEx)cep*tio+nEv,ent-Man.age/r"),
                    AppHelper.decode(" st(opT)rac*kEv+ent, Ex-cep.tio/n"), e);
        }
    }

    @Override
    public void dispatchStringWithExtension(EventType eventType, String key1, EventExtension extension, EventState eventState) {
        // Passes a decoded constant as key2, which becomes the description.
        dispatchPair(eventType, key1, AppHelper.decode(""), extension, eventState);
    }

    @Override
    public void dispatchGroupExtension(EventType eventType, EventScope eventScope, EventExtension extension, EventState eventState) {
        // Checked outside the try, so a null type or state returns without logging.
        if (null == eventType || null == eventState) return;

        try {
            Logger.log(AppHelper.decode("Pus(hEx)cep*tio+nEv,ent-Man.age/r r0eco1rdT2rac3kEv4ent5 st6ate7 = ")
                    + eventState);

            if (EventState.CANCELED == eventState) {
                return;
            }

            EventModel eventModel = new EventModel();
            boolean ntpTime = TimeHelper.isNtpTimeEnabled();
            eventModel.setNtpTime(ntpTime);
            long startTime = TimeHelper.currentTime(ntpTime);
            eventModel.setStartTime(startTime);
            eventModel.setUserId(NimCore.getUserId());
            eventModel.setAction(eventType);
            eventModel.setTraceId(PushClient.getInstance().getSessionId());

            eventModel.setState(eventState.getValue());
            // Stop equals start, giving the event zero duration.
            eventModel.setStopTime(startTime);
            eventModel.setScope(eventScope);

            if (null != extension) {
                List<EventExtension> extensions = eventModel.getExtension();
                if (null == extensions) {
                    extensions = new ArrayList<>();
                    eventModel.setExtension(extensions);
                }

                extensions.add(extension);
            }

            IpcSender.sendEventModel(eventModel);
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("Pus(hEx)cep*tio+nEv,ent-Man.age/r"),
                    AppHelper.decode(" re(cor)dTr*ack+Eve,nt -Exc.ept/ion"), e);
        }
    }


    public static class SingletonHolder {
        private static final TrackEventManager instance = new TrackEventManager();

        public static TrackEventManager getInstance() {
            return instance;
        }
    }
}
