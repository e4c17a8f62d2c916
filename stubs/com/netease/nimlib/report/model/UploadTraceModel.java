// Stand-in for the NetEase IM SDK's NOS upload trace record com.netease.nimlib.report.model.UploadTraceModel
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller
// UploadTraceManager: NTP flag, start time, user id and action at start; start and stop mark times
// that its HTTP and protocol steps take as their start; the steps themselves as LbsExtensions; state
// and stop time at the end, recorded under the key it names.
package com.netease.nimlib.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.apm.model.BaseEventModel;
import com.netease.nimlib.report.extension.LbsExtension;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** One upload: the base event fields plus the two mark times its steps start from. */
public class UploadTraceModel extends BaseEventModel<LbsExtension> {

    private long startMarkTime;
    private long stopMarkTime;

    public UploadTraceModel() {
        super();
    }

    public long getStartMarkTime() {
        return startMarkTime;
    }

    public void setStartMarkTime(long startMarkTime) {
        this.startMarkTime = startMarkTime;
    }

    public long getStopMarkTime() {
        return stopMarkTime;
    }

    public void setStopMarkTime(long stopMarkTime) {
        this.stopMarkTime = stopMarkTime;
    }

    @Override
    public Parcelable.Creator<LbsExtension> getCreator() {
        return LbsExtension.CREATOR;
    }

    /** The key UploadTraceManager records uploads under. */
    @Override
    public String getEventKey() {
        return AppHelper.decode("nos");
    }

    /** Adds this record's fields to the map that already holds the user and trace ids; nulls are left out. */
    @Override
    public Map<String, Object> toMap(Map<String, Object> valueMap) {
        if (getAction() != null) {
            valueMap.put(AppHelper.removeMarkers("act(ion"), getAction());
        }
        valueMap.put("succeed", isSucceed());
        if (getState() != null) {
            valueMap.put("state", getState());
        }
        valueMap.put("start_time", getStartTime());
        valueMap.put("stop_time", getStopTime());
        valueMap.put("duration", getDuration());
        valueMap.put("start_mark_time", startMarkTime);
        valueMap.put("stop_mark_time", stopMarkTime);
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

    /** Writes the base fields, then the two mark times. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(startMarkTime);
        dest.writeLong(stopMarkTime);
    }

    /** Reads in the order {@link #writeToParcel} writes. */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.startMarkTime = in.readLong();
        this.stopMarkTime = in.readLong();
    }
}
