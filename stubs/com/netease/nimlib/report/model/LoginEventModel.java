// Stand-in for the NetEase IM SDK's login event record com.netease.nimlib.report.model.LoginEventModel
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its callers:
// ReportManager (new record with NTP flag, user id, action, record id and start time; host and link
// type from the login callback; finished/merged through handleRecord; LbsExtension steps attached),
// LoginEventReporter (user id, action, trace id, start/stop time, succeed, detail), IpcSender.send,
// ScheduledTask (carries one as payload), EventFilter (instanceof dispatch to the login filters) and
// app/call/runtime/DispatchRunnable kind 3 (hands one to ReportManager.handleRecord).
package com.netease.nimlib.report.model;

import android.os.Parcel;

import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.report.extension.LbsExtension;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One login attempt: the base event fields plus the host and link type it went to, the record id
 * and a detail text. Its steps are {@link LbsExtension}s.
 */
public class LoginEventModel extends ConnectEventModel {

    private String host;
    private LbsLink.LinkType linkType;
    private String recordId;
    private String detail;

    public LoginEventModel() {
        super();
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public LbsLink.LinkType getLinkType() {
        return linkType;
    }

    public void setLinkType(LbsLink.LinkType linkType) {
        this.linkType = linkType;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /** The key ReportManager records login events under. */
    @Override
    public String getEventKey() {
        return AppHelper.removeMarkers("log(in");
    }

    /**
     * Adds this record's fields to the map that already holds the user and trace ids; null values
     * are left out and each step goes in as its own map.
     */
    @Override
    public Map<String, Object> toMap(Map<String, Object> valueMap) {
        putIfNotNull(valueMap, AppHelper.removeMarkers("act(ion"), getAction());
        valueMap.put("succeed", isSucceed());
        putIfNotNull(valueMap, "state", getState());
        valueMap.put("start_time", getStartTime());
        valueMap.put("stop_time", getStopTime());
        valueMap.put("duration", getDuration());
        putIfNotNull(valueMap, "host", host);
        putIfNotNull(valueMap, "link_type", linkType);
        putIfNotNull(valueMap, "record_id", recordId);
        putIfNotNull(valueMap, "detail", detail);
        List<LbsExtension> extensions = getExtension();
        if (extensions != null && !extensions.isEmpty()) {
            JSONArray array = new JSONArray();
            for (LbsExtension extension : new ArrayList<>(extensions)) {
                if (extension != null) {
                    array.put(new JSONObject(extension.toMap()));
                }
            }
            valueMap.put(AppHelper.removeMarkers("ext(ens)ion"), array);
        }
        return valueMap;
    }

    /** Writes the base fields, then host, link type, record id and detail in that order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(host);
        dest.writeString(linkType == null ? null : linkType.name());
        dest.writeString(recordId);
        dest.writeString(detail);
    }

    /** Reads in the order {@link #writeToParcel} writes. */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.host = in.readString();
        String type = in.readString();
        this.linkType = type == null ? null : LbsLink.LinkType.valueOf(type);
        this.recordId = in.readString();
        this.detail = in.readString();
    }

    private static void putIfNotNull(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
