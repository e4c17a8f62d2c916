// Stand-in for the NetEase IM SDK's com.netease.nimlib.report.extension.PacketExtension (vendored SDK; the class is
// not in the tree and no registry serves it). Written from its callers: TrackReporter creates one when a business
// request ends (the request kind, its packet header, the result code and an extra text: a disconnect reason, an
// exception or a stack; recordBusinessTrackText adds the exception info as its detail), and TraceReporter hands
// it on as the step of a packet event. The target is the packet's
// "[SID x , CID y]", as in SyncEventExtension.
package com.netease.nimlib.report.extension;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.report.model.ReportType;

import java.util.Map;

/** One business request's end: its kind, packet, code and extra text. */
public class PacketExtension extends EventExtension {

    private ReportType requestType;
    private String extra;
    private String detail;

    public static PacketExtension create(ReportType requestType, PacketHeader header, int code, String extra) {
        PacketExtension extension = new PacketExtension();
        extension.requestType = requestType;
        if (header != null) {
            extension.setTarget("[SID " + header.getServiceId() + " , CID " + header.getCommandId() + "]");
        }
        extension.setCode(code);
        extension.extra = extra;
        return extension;
    }

    /** Sets the detail text (the exception info of a business request's failure). */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /** The EventExtension fields, then the request kind, extra text and detail; nulls are left out. */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        if (requestType != null) {
            map.put("request_type", requestType.getValue());
        }
        if (extra != null) {
            map.put("extra", extra);
        }
        if (detail != null) {
            map.put("detail", detail);
        }
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(requestType == null ? null : requestType.name());
        dest.writeString(extra);
        dest.writeString(detail);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        String name = in.readString();
        requestType = name == null ? null : ReportType.valueOf(name);
        extra = in.readString();
        detail = in.readString();
    }

    public static final Parcelable.Creator<PacketExtension> CREATOR = new Parcelable.Creator<PacketExtension>() {
        @Override
        public PacketExtension createFromParcel(Parcel source) {
            PacketExtension extension = new PacketExtension();
            extension.readFromParcel(source);
            return extension;
        }

        @Override
        public PacketExtension[] newArray(int size) {
            return new PacketExtension[size];
        }
    };
}
