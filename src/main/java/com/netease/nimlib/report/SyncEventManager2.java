/*
 * Tracks one data-sync event at a time in the single field eventModel and hands it to
 * ApmEventManager when it ends. A track starts in one of two ways: startTrack, or receiveEvent
 * with an event whose syncEndTime is not positive. A later receiveEvent with a positive
 * syncEndTime fills in the end and report times of the existing track. While a model exists,
 * addTrackItem appends per-category response items built from packet headers. stopTrack or
 * stopTrackByCode then closes the track, and on their normal path they clear eventModel so a new
 * track can start.
 */
package com.netease.nimlib.report;

import app.socket.MessageLogFilter;

import android.content.Context;

import format.LogFormatter;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.apm.ApmEventManager;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.network.NetworkHelper;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.report.model.EventAction;
import com.netease.nimlib.report.model.EventCategory;
import com.netease.nimlib.report.extension.SyncEventExtension;
import com.netease.nimlib.report.extension.SyncEventItem;
import com.netease.nimlib.report.model.SyncEventModel;
import com.netease.nimlib.report.time.TimeHelper;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.NetworkUtil2;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SyncEventManager2 {

    /**
     * The one tracked event; null means nothing is tracked. While it is null, every method except
     * startTrack and the start branch of receiveEvent returns early, returns false or yields 0.
     */
    private SyncEventModel eventModel;

    public static SyncEventManager2 getInstance() {
        return SyncEventManager2.Holder.getInstance();
    }

    /**
     * Lazy holder idiom: the JVM creates the single instance the first time Holder is touched,
     * which happens through getInstance.
     */
    public static class Holder {
        private static final SyncEventManager2 instance = new SyncEventManager2();

        public static SyncEventManager2 getInstance() {
            return instance;
        }
    }

    /**
     * Reads the clock in the mode (NTP or not) that the current model was started with, so all
     * times of one event come from the same source. With no model it logs and returns 0.
     */
    private long getCurrentTime() {
        if (eventModel == null) {
            com.netease.nimlib.log.logger.logger2.Logger.logVerbose(AppHelper.removeMarkers("UIS(ync)Eve*ntM+ana,ger"), AppHelper.removeMarkers(" ge(tSe)rve*rNo+w s,ync-Eve.ntM/ode0l511==n2ull3 "));
            return 0;
        }
        return TimeHelper.currentTime(eventModel.isNtpTime());
    }

    /**
     * Returns false without any change if a track already exists, because only one sync event can
     * be followed at a time. Any throwable while building the model is logged and reported as
     * false.
     */
    public boolean startTrack() {
        if (eventModel != null) {
            // 同时只能跟踪一个同步事件
            return false;
        }

        try {
            eventModel = new SyncEventModel();
            // ntpTime is read once and reused for both setNtpTime and setBeginTime, so the flag
            // and the begin time cannot disagree.
            boolean ntpTime = TimeHelper.useNtp();
            eventModel.setNtpTime(ntpTime);
            eventModel.setUserId(NimCore.getCurrentUserId());
            eventModel.setTraceId(TraceManager.getInstance().getTraceId());
            eventModel.setAction(EventAction.START);
            eventModel.setBeginTime(TimeHelper.currentTime(ntpTime));

            Logger.log(AppHelper.removeMarkers("UIS(ync)Eve*ntM+ana,ger- st.art/Tra0ckE1ven2t513 mo4del5 = ") + eventModel.toMap());
            return true;
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("UIS(ync)Eve*ntM+ana,ger"), AppHelper.removeMarkers(" st(art)Tra*ckE+ven,t51- Ex.cep/tio0n"), e);
            return false;
        }
    }

    /**
     * Builds a log message from the code and then defers to stopTrack. When a Context exists, the
     * message also carries the two network checks; with no context it is built by
     * LogFormatter.appendAndBuild with just the code.
     */
    public boolean stopTrackByCode(boolean success, int code) {
        if (eventModel == null) {
            return false;
        }

        Context context = NimCore.getContext();
        String message;
        if (context != null) {
            message = String.format(Locale.ENGLISH, AppHelper.removeMarkers("sto(pTr)ack*Eve+nt5,1 c-ode.: %/d, 0isN1etA2vai3lab4le:5 %s6 is7Net8wor9kCo:nne;cte<d: =%s"), code,
                    NetworkUtil2.isAvailable(context), NetworkHelper.isNetworkConnected(context));
        } else {
            message = LogFormatter.appendAndBuild("sto(pTr)ack*Eve+nt5,1 c-ont.ext/ is0 nu1ll,2cod3e =4 ", new StringBuilder(), code);
        }

        return stopTrack(success, message);
    }

    /**
     * A failed stop logs the message and discards the model without recording it. A successful
     * stop sets the result and message and sets the report time to now. It keeps any end time
     * already present, otherwise uses now, records the event under its event key, and then clears
     * the field.
     */
    public boolean stopTrack(boolean success, String message) {
        if (null == eventModel) {
            return false;
        }
        if (!success) {
            Logger.log(AppHelper.removeMarkers("UIS(ync)Eve*ntM+ana,ger- st.opT/rac0kEv1ent251 3err4or,") + message);

            eventModel = null;
            return false;
        }

        try {
            eventModel.setSucceed(success);
            eventModel.setMessage(message);

            long currentTime = getCurrentTime();
            eventModel.setReportTime(currentTime);

            // endTime
            if (eventModel.getEndTime() <= 0) {
                eventModel.setEndTime(currentTime);
            }

            Logger.log(AppHelper.removeMarkers("UIS(ync)Eve*ntM+ana,ger- st.opT/rac0kEv1ent251 3mod4el 5= ") + eventModel.toMap());

            // Recording has to happen before the field is cleared, because the object handed to
            // recordEvent is the field itself.
            ApmEventManager.recordEvent(eventModel.getEventKey(), eventModel);

            // 置为null可以接受下一次跟踪
            eventModel = null;

            return true;
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("UIS(ync)Eve*ntM+ana,ger"), AppHelper.removeMarkers(" st(opT)rac*kEv+ent,51 -Exc.ept/ion"), e);
            return false;
        }
    }

    /**
     * Applies a sync status JSON to the tracked event, and processing ends when fromString yields
     * no action. A non-positive syncEndTime (a missing value reads as -1) starts a track unless
     * one already exists. A positive syncEndTime only completes an existing track and is ignored
     * otherwise. Example: a first event with no end time and syncBeginTime 0 begins at the current
     * clock. A second event with syncEndTime > 0 then sets the end and report times, and sets the
     * begin time from syncBeginTime only if it is still unset. Exceptions are logged and
     * swallowed.
     */
    public void receiveEvent(JSONObject event) {
        if (event == null) {
            return;
        }

        try {
            Logger.log(AppHelper.removeMarkers("UIS(ync)Eve*ntM+ana,ger- re.cei/veE0ven1tSt2rin3g =4 ") + event);
            EventAction action = EventAction.fromString(event.optString(AppHelper.removeMarkers("act(ion")));
            if (action == null) {
                return;
            }
            long syncEndTime = event.optLong(AppHelper.removeMarkers("syn(c_e)nd_*tim+e"), -1);
            long syncBeginTime = event.optLong(AppHelper.removeMarkers("syn(c_b)egi*n_t+ime"), -1);
            if (syncEndTime <= 0) {
                // syncEndTime <= 0，说明sdk还处于同步中，只需要尽可能去记录一些信息，并等待同步结束
                if (this.eventModel != null) {
                    // 如果已经在记录了，则不重复创建
                    return;
                }
                this.eventModel = new SyncEventModel();
                // Unlike startTrack, the user and trace ids here come from the JSON event, not
                // from NimCore or TraceManager.
                this.eventModel.setNtpTime(TimeHelper.useNtp());
                this.eventModel.setAction(action);
                this.eventModel.setUserId(event.optString(AppHelper.removeMarkers("use(r_i)d")));
                this.eventModel.setTraceId(event.optString(AppHelper.removeMarkers("tra(ce_)id")));
                if (syncBeginTime > 0) {
                    // The event's begin time goes through TimeHelper.toTime with the model's NTP
                    // flag, so it lines up with times read by getCurrentTime.
                    this.eventModel.setBeginTime(TimeHelper.toTime(eventModel.isNtpTime(), syncBeginTime));
                } else {
                    this.eventModel.setBeginTime(getCurrentTime());
                }
            } else {
                // syncEndTime > 0，说明同步完成，补全事件的时间信息
                if (this.eventModel == null) {
                    return;
                }

                if (this.eventModel.getBeginTime() <= 0 && syncBeginTime > 0) {
                    this.eventModel.setBeginTime(TimeHelper.toTime(this.eventModel.isNtpTime(), syncBeginTime));
                }
                this.eventModel.setEndTime(TimeHelper.toTime(this.eventModel.isNtpTime(), syncEndTime));
                this.eventModel.setReportTime(getCurrentTime());
            }
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("UIS(ync)Eve*ntM+ana,ger"), AppHelper.removeMarkers("rec(eiv)eEv*ent+Str,ing- Ex.cep/tio0n"), e);
        }
    }

    /**
     * Adds one response item for a sync packet, but only while a track exists and only for the
     * SYNC_DATA or SYNC_EXTRA_DATA categories. A null header, an unknown command/service pair or
     * any other category returns false. Items are grouped into one extension per category code.
     * Each extension is created on first use with current network info and a description built
     * from the header's command and service ids cast to int.
     */
    public boolean addTrackItem(PacketHeader header, int code) {
        if (this.eventModel == null) {
            // 如果没有主事件，则返回
            return false;
        }

        if (header == null) {
            return false;
        }

        EventCategory category = EventCategory.of(header.getCommandId(), header.getServiceId());
        if (category == null) {
            return false;
        }

        if (category != EventCategory.SYNC_DATA && category != EventCategory.SYNC_EXTRA_DATA) {
            return false;
        }

        // 添加到扩展字段
        List<SyncEventExtension> extension = this.eventModel.getExtension();
        if (extension == null) {
            extension = new ArrayList<>();
            this.eventModel.setExtension(extension);
        }

        SyncEventExtension currentSyncEventExtension = null;
        SyncEventExtension lastSyncEventExtension = null;
        // The scan stops at the extension with this category code. lastSyncEventExtension then
        // holds the extension just before it, or the final extension when none matches, or null
        // when the match comes first or the list is empty. Example: with list [A, B] and a packet
        // of B's category, current is B and last is A.
        for (SyncEventExtension ext : extension) {
            if (ext.getCategoryCode() == category.getCode()) {
                currentSyncEventExtension = ext;
                break;
            } else {
                lastSyncEventExtension = ext;
            }
        }

        if (currentSyncEventExtension == null) {
            currentSyncEventExtension = new SyncEventExtension();
            currentSyncEventExtension.attachCurrentNetworkInfo();
            currentSyncEventExtension.setCategory(category);
            currentSyncEventExtension.setDescription(AppHelper.removeMarkers("[SI(D ") + (int) header.getCommandId() + AppHelper.removeMarkers(" , (CID) ") + (int) header.getServiceId() + AppHelper.removeMarkers("]"));
            extension.add(currentSyncEventExtension);
        }

        // 指令回应
        SyncEventItem syncEventItem = new SyncEventItem();
        syncEventItem.setCode(code);
        // The send time from the header is converted with the model's NTP flag, and the end time
        // is the moment the response is handled here.
        syncEventItem.setSendTime(convertToNtpTime(header.getSendTime()));
        syncEventItem.setEndTime(getCurrentTime());

        // A begin time is set only on an extension's first item, chaining it to where the previous
        // category left off. With no earlier extension, or one without items, it is the event's
        // begin time. Otherwise it is the end time of the item that
        // MessageLogFilter.getFromEnd(items, 1) picks from the earlier extension. Later items in
        // the same extension leave the begin time unset.
        if (CollectionUtils.isEmpty(currentSyncEventExtension.getItems())) {
            if (lastSyncEventExtension == null) {
                // 第一个item事件，beginTime和主事件一样即可
                syncEventItem.setBeginTime(eventModel.getBeginTime());
            } else {
                // 非开始的item事件，beginTime与上一个item的endTime一致
                List<SyncEventItem> items = lastSyncEventExtension.getItems();
                if (CollectionUtils.isEmpty(items)) {
                    syncEventItem.setBeginTime(eventModel.getBeginTime());
                } else {
                    SyncEventItem last = (SyncEventItem) MessageLogFilter.getFromEnd(items, 1);
                    syncEventItem.setBeginTime(last.getEndTime());
                }
            }
        }
        Logger.log(AppHelper.removeMarkers("UIS(ync)Eve*ntM+ana,ger- ad.dTr/ack0Eve1ntI2tem3, s4ync5Eve6ntI7tem8 = ") + syncEventItem);
        currentSyncEventExtension.addItem(syncEventItem);
        Logger.log(AppHelper.removeMarkers("UIS(ync)Eve*ntM+ana,ger- ad.dTr/ack0Eve1ntI2tem3, c4urr5ent6Syn7cEv8ent9Ext:ens;ion< = ") + currentSyncEventExtension);

        return true;
    }

    /**
     * Converts a header time with TimeHelper.convertTime in the model's NTP mode. It returns 0
     * when there is no model, a case addTrackItem already returns on before calling it.
     */
    private long convertToNtpTime(long l) {
        if (this.eventModel == null) {
            com.netease.nimlib.log.logger.logger2.Logger.logVerbose(AppHelper.removeMarkers("UIS(ync)Eve*ntM+ana,ger"), AppHelper.removeMarkers(" ge(tSe)rve*rTi+mes,tam-p s.ync/Eve0ntM1ode2l513==n4ull5 "));
            return 0;
        }
        return TimeHelper.convertTime(eventModel.isNtpTime(), l);
    }

}
