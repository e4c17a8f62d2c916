// Stand-in for the NetEase IM SDK's data sync event record com.netease.nimlib.report.model.SyncEventModel
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its callers:
// SyncEventManager (push side: NTP flag, user and trace id, START action, begin and end time, sent as
// JSON with the keys sync_begin_time / sync_end_time), SyncEventManager2 (UI side: the same, plus
// success, message, report time and SyncEventExtension steps; recorded through ApmEventManager under
// getEventKey()) and EventFilter (a SyncEventModel goes to the sync filters, whose map form is keyed
// "nim_sdk_sync").
package com.netease.nimlib.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.apm.model.BaseEventModel;
import com.netease.nimlib.report.extension.SyncEventExtension;

import app.text.AppHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** One data sync after login: when it began and ended, when it was reported, and its steps. */
public class SyncEventModel extends BaseEventModel<SyncEventExtension> {

    private long beginTime;
    private long endTime;
    private long reportTime;
    private String message;

    public SyncEventModel() {
        super();
    }

    /** Stores the action's text (its name), which EventAction.fromString reads back. */
    public void setAction(EventAction action) {
        setAction(action.name());
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public Parcelable.Creator<SyncEventExtension> getCreator() {
        return SyncEventExtension.CREATOR;
    }

    /** The event name EventFilter.filterByEvent sends to the sync filters. */
    @Override
    public String getEventKey() {
        return AppHelper.removeMarkers("nim(_sd)k_s*ync");
    }

    /** Adds this record's fields to the map that already holds the user and trace ids; nulls are left out. */
    @Override
    public Map<String, Object> toMap(Map<String, Object> valueMap) {
        if (getAction() != null) {
            valueMap.put(AppHelper.removeMarkers("act(ion"), getAction());
        }
        valueMap.put("succeed", isSucceed());
        valueMap.put(AppHelper.removeMarkers("syn(c_b)egi*n_t+ime"), beginTime);
        valueMap.put(AppHelper.removeMarkers("syn(c_e)nd_*tim+e"), endTime);
        valueMap.put("report_time", reportTime);
        if (message != null) {
            valueMap.put("message", message);
        }
        List<SyncEventExtension> extensions = getExtension();
        if (extensions != null && !extensions.isEmpty()) {
            JSONArray array = new JSONArray();
            for (SyncEventExtension extension : extensions) {
                if (extension != null) {
                    array.put(new JSONObject(extension.toMap()));
                }
            }
            valueMap.put(AppHelper.removeMarkers("ext(ens)ion"), array);
        }
        return valueMap;
    }

    /** Writes the base fields, then this record's own in field order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeLong(reportTime);
        dest.writeString(message);
    }

    /** Reads in the order {@link #writeToParcel} writes. */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.beginTime = in.readLong();
        this.endTime = in.readLong();
        this.reportTime = in.readLong();
        this.message = in.readString();
    }
}
