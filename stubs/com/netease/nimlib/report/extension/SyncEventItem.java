// Stand-in for the NetEase IM SDK's sync response item com.netease.nimlib.report.extension.SyncEventItem
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller
// SyncEventManager2.addTrackItem: the response code, the packet's send time, the time the response
// was handled and, for the first item of a category, the time the segment began; logged through
// toString and parcelled inside SyncEventExtension.
package com.netease.nimlib.report.extension;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/** One answered sync packet: its code and its begin, send and end times (0 when unset). */
public class SyncEventItem implements Parcelable {

    private int code;
    private long beginTime;
    private long sendTime;
    private long endTime;

    public SyncEventItem() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** The item's fields; a begin time of 0 (unset) is left out. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        if (beginTime > 0) {
            map.put("begin_time", beginTime);
        }
        map.put("send_time", sendTime);
        map.put("end_time", endTime);
        return map;
    }

    @Override
    public String toString() {
        return "SyncEventItem" + toMap();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeLong(beginTime);
        dest.writeLong(sendTime);
        dest.writeLong(endTime);
    }

    public static final Parcelable.Creator<SyncEventItem> CREATOR = new Parcelable.Creator<SyncEventItem>() {
        @Override
        public SyncEventItem createFromParcel(Parcel source) {
            SyncEventItem item = new SyncEventItem();
            item.code = source.readInt();
            item.beginTime = source.readLong();
            item.sendTime = source.readLong();
            item.endTime = source.readLong();
            return item;
        }

        @Override
        public SyncEventItem[] newArray(int size) {
            return new SyncEventItem[size];
        }
    };
}
