// Stand-in for the NetEase IM SDK's resource transfer event record
// com.netease.nimlib.report.model.NosEventModel (vendored SDK; the class is not in the tree and no
// registry serves it). Written from its callers: ResourceUploadEventManager and
// ResourceDownloadEventManager (create, NTP flag, start time, user id, action, classify type and
// resource key at start; offset, byte count and elapsed time while the transfer runs; state and stop
// time at the end, recorded under the resources key they name) and EventFilter (instanceof dispatch
// to the NOS filters). Like the NOS upload trace, its steps would be LbsExtensions.
package com.netease.nimlib.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.apm.model.BaseEventModel;
import com.netease.nimlib.report.extension.LbsExtension;

import app.text.AppHelper;

import java.util.Map;

/** One resource upload or download: the base event fields plus what was moved and how far. */
public class NosEventModel extends BaseEventModel<LbsExtension> {

    private int type;
    private String resourceKey;
    private long offset;
    private long bytes;
    private long elapsed;

    public static NosEventModel create() {
        return new NosEventModel();
    }

    public NosEventModel() {
        super();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    /** The byte count setBytes stored: the transfer's total as far as it has been reported. */
    public long getTotalBytes() {
        return bytes;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    @Override
    public Parcelable.Creator<LbsExtension> getCreator() {
        return LbsExtension.CREATOR;
    }

    /** The key both resource event managers record transfers under. */
    @Override
    public String getEventKey() {
        return AppHelper.removeMarkers("nim(_sd)k_r*eso+urc,es");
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
        valueMap.put("type", type);
        if (resourceKey != null) {
            valueMap.put("resource_key", resourceKey);
        }
        valueMap.put("offset", offset);
        valueMap.put("bytes", bytes);
        valueMap.put("elapsed", elapsed);
        return valueMap;
    }

    /** Writes the base fields, then this record's own in field order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeString(resourceKey);
        dest.writeLong(offset);
        dest.writeLong(bytes);
        dest.writeLong(elapsed);
    }

    /** Reads in the order {@link #writeToParcel} writes. */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.type = in.readInt();
        this.resourceKey = in.readString();
        this.offset = in.readLong();
        this.bytes = in.readLong();
        this.elapsed = in.readLong();
    }
}
