// Stand-in for the NetEase IM SDK's slow database statement record
// com.netease.nimlib.report.model.DatabaseEventModel (vendored SDK; the class is not in the tree and
// no registry serves it). Written from its callers: DatabaseTraceManager (new record at a statement's
// start: NTP flag, start time, user id, SYNC mode, trace id, device id, calling class, method and
// stack, the statement, the thread CPU time; at its end: stop time, result code, state and a JSON
// extension text) and ReportingDatabase (hands it from start to stop). It is an API trace record:
// AbTestManager switches it with "database_api_trace_with_threshold" and DatabaseTraceManager logs
// it as an "ApiTraceEvent", so it extends ApiEventModel and reports under the same key.
package com.netease.nimlib.report.model;

import android.os.Parcel;

import java.util.Map;

/** One slow database statement, traced like an API call with its statement and thread time. */
public class DatabaseEventModel extends ApiEventModel {

    private String deviceId;
    private String statement;
    private long startThreadTime;
    private String extensionJson;

    public DatabaseEventModel() {
        super();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    /** The thread CPU time (SystemClock.currentThreadTimeMillis) taken at the statement's start. */
    public long getStartThreadTime() {
        return startThreadTime;
    }

    public void setStartThreadTime(long startThreadTime) {
        this.startThreadTime = startThreadTime;
    }

    /** The statement's extra measures as one JSON object text. */
    public void setExtension(String extensionJson) {
        this.extensionJson = extensionJson;
    }

    public String getExtensionJson() {
        return extensionJson;
    }

    /** The API record's fields, then the device id, statement and extension text; nulls are left out. */
    @Override
    public Map<String, Object> toMap(Map<String, Object> valueMap) {
        super.toMap(valueMap);
        if (deviceId != null) {
            valueMap.put("device_id", deviceId);
        }
        if (statement != null) {
            valueMap.put("statement", statement);
        }
        if (extensionJson != null) {
            valueMap.put("extension", extensionJson);
        }
        return valueMap;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(deviceId);
        dest.writeString(statement);
        dest.writeLong(startThreadTime);
        dest.writeString(extensionJson);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.deviceId = in.readString();
        this.statement = in.readString();
        this.startThreadTime = in.readLong();
        this.extensionJson = in.readString();
    }
}
