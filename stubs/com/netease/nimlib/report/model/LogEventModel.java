// Stand-in for the NetEase IM SDK's log-upload record com.netease.nimlib.report.model.LogEventModel (vendored
// SDK; the class is not in the tree and no registry serves it). Written from its caller LogEventReporter
// (start time, user id, the uploaded log's URL and size, success, recorded under the key it names), which
// StrategyManager calls after a log file it was asked to fetch has been uploaded.
package com.netease.nimlib.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.apm.model.BaseEventModel;
import com.netease.nimlib.report.extension.EventExtension;

import java.util.Map;

/** One uploaded SDK log file: the base event fields plus where the file went and how big it was. */
public class LogEventModel extends BaseEventModel<EventExtension> {

    private String logUrl;
    private long logSize;

    public LogEventModel() {
        super();
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public long getLogSize() {
        return logSize;
    }

    public void setLogSize(long logSize) {
        this.logSize = logSize;
    }

    @Override
    public Parcelable.Creator<EventExtension> getCreator() {
        return EventExtension.CREATOR;
    }

    /** The key LogEventReporter records log uploads under. */
    @Override
    public String getEventKey() {
        return "nim_sdk_log";
    }

    /** Adds this record's fields to the map that already holds the user and trace ids; nulls are left out. */
    @Override
    public Map<String, Object> toMap(Map<String, Object> valueMap) {
        valueMap.put("succeed", isSucceed());
        valueMap.put("start_time", getStartTime());
        if (logUrl != null) {
            valueMap.put("log_url", logUrl);
        }
        valueMap.put("log_size", logSize);
        return valueMap;
    }

    /** Writes the base fields, then the URL and size. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(logUrl);
        dest.writeLong(logSize);
    }

    /** Reads in the order {@link #writeToParcel} writes. */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.logUrl = in.readString();
        this.logSize = in.readLong();
    }
}
