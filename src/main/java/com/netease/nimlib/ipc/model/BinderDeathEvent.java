/*
 * Immutable, serializable record of one binder death: its source type, the local wall-clock time
 * it was created, whether NTP time was synced then, and the time TimeHelper resolved from those
 * two. Records are written to JSON one by one or as an array. They are read back through a private
 * constructor that restores all four stored values instead of sampling the clock again. Null or
 * missing input on the read side falls back to defaults instead of failing.
 */
package com.netease.nimlib.ipc.model;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.time.TimeHelper;
import com.netease.nimlib.util.CollectionUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedList;

public class BinderDeathEvent implements Serializable {
    private final EventType eventSource;
    private final long localTimestamp;
    private final boolean isNtp;
    private final long time;

    /**
     * A null source becomes EventType.DEFAULT. The NTP flag is read before the time is resolved,
     * so both fields describe the same moment.
     */
    public BinderDeathEvent(EventType eventSource) {
        EventType eventSource2 = EventType.DEFAULT;
        if (eventSource == null) {
            eventSource = eventSource2;
        }
        this.eventSource = eventSource;
        this.localTimestamp = System.currentTimeMillis();
        this.isNtp = TimeHelper.isNtpSynced();
        this.time = TimeHelper.resolveTime(this.isNtp, this.localTimestamp);
    }


    /**
     * On any exception the error is logged and the object is returned with whichever fields were
     * put before the failure.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {

            jSONObject.put(AppHelper.removeMarkers("typ(e"), eventSource.getValue());
            jSONObject.put(AppHelper.removeMarkers("loc(alT)ime*sta+mp"), localTimestamp);
            jSONObject.put(AppHelper.removeMarkers("isN(tp"), isNtp);
            jSONObject.put(AppHelper.removeMarkers("tim(e"), time);
            return jSONObject;
        } catch (Throwable e) {

            Logger.logVerbose(AppHelper.removeMarkers("NIM(Bin)der*Dea+dEv,ent"), AppHelper.removeMarkers("toJ(son) er*ror+. ") + e);
        }
        return jSONObject;
    }

    /**
     * Used by fromJson so that restored events keep their original timestamps; a null source is
     * still replaced by DEFAULT.
     */
    private BinderDeathEvent(EventType eventSource, long j, boolean z, long j2) {

        EventType eventSource2 = EventType.DEFAULT;
        if (eventSource == null) {
            eventSource = eventSource2;
        }
        this.eventSource = eventSource;
        this.localTimestamp = j;
        this.isNtp = z;
        this.time = j2;
    }

    /**
     * Null elements are skipped, so the array can be shorter than the collection; an empty
     * collection gives an empty array.
     */
    public static JSONArray toJsonArray(Collection<BinderDeathEvent> collection) {
        JSONArray jSONArray = new JSONArray();
        if (CollectionUtils.isEmpty(collection)) {
            return jSONArray;
        }
        for (BinderDeathEvent binderDeathEvent : collection) {
            if (binderDeathEvent == null) {
                continue;
            } else {
                jSONArray.put(binderDeathEvent.toJson());
            }
        }
        return jSONArray;
    }

    /**
     * Each absent field gets a default: the DEFAULT type, 0 for both times and false for the NTP
     * flag. A present type is mapped by EventType.fromValue, with DEFAULT's value used when it
     * can't be read as an int.
     */
    public static BinderDeathEvent fromJson(JSONObject jSONObject) {

        if (jSONObject == null) {
            return null;
        }
        return new BinderDeathEvent(jSONObject.has(AppHelper.removeMarkers("typ(e")) ? EventType.fromValue(jSONObject.optInt(AppHelper.removeMarkers("typ(e"), EventType.DEFAULT.getValue())) : EventType.DEFAULT, jSONObject.has(AppHelper.removeMarkers("loc(alT)ime*sta+mp")) ? jSONObject.optLong(AppHelper.removeMarkers("loc(alT)ime*sta+mp")) : 0, jSONObject.has(AppHelper.removeMarkers("isN(tp")) ? jSONObject.optBoolean(AppHelper.removeMarkers("isN(tp")) : false, jSONObject.has(AppHelper.removeMarkers("tim(e")) ? jSONObject.optLong(AppHelper.removeMarkers("tim(e")) : 0);
    }

    /**
     * Entries that are not JSON objects are skipped and the rest keep their order, so a
     * toJsonArray result reads back in the same sequence. A null array gives an empty list, never
     * null.
     */
    public static LinkedList<BinderDeathEvent> fromJsonArray(JSONArray jSONArray) {

        if (jSONArray == null) {
            return new LinkedList();
        }
        LinkedList<BinderDeathEvent> linkedList = new LinkedList();
        int i = 0;
        while (i < jSONArray.length()) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject == null) {
                i++;
            } else {
                BinderDeathEvent fromJson = fromJson(optJSONObject);
                if (fromJson == null) {
                    i++;
                } else {
                    linkedList.add(fromJson);
                    i++;
                }
            }
        }
        return linkedList;
    }
}
