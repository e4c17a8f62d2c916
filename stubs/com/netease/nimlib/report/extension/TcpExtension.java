// Stand-in for the NetEase IM SDK's com.netease.nimlib.report.extension.TcpExtension (vendored SDK; the class is not
// in the tree and no registry serves it). Written from its callers: TrackReporter creates one for a failed TCP link
// (the path that saw it: ReportSource PACKET or WEBSOCKET_PROBE, the link, code, description) and for a bad packet
// (with the failure code as its detail), and TraceReporter hands it on as the step of an LBS event.
package com.netease.nimlib.report.extension;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.report.model.ReportSource;

import java.util.Map;

/** One failed TCP step: where it was seen, the link, a code, a description and an optional detail. */
public class TcpExtension extends EventExtension {

    private ReportSource source;
    private String detail;

    public static TcpExtension create(ReportSource source, LbsLink link, int code, String description) {
        TcpExtension extension = new TcpExtension();
        extension.source = source;
        extension.setTarget(link == null ? null : link.toString());
        extension.setCode(code);
        extension.setDescription(description);
        return extension;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /** The EventExtension fields, then the source and detail; nulls are left out. */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        if (source != null) {
            map.put("source", source.name());
        }
        if (detail != null) {
            map.put("detail", detail);
        }
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(source == null ? null : source.name());
        dest.writeString(detail);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        String name = in.readString();
        source = name == null ? null : ReportSource.valueOf(name);
        detail = in.readString();
    }

    public static final Parcelable.Creator<TcpExtension> CREATOR = new Parcelable.Creator<TcpExtension>() {
        @Override
        public TcpExtension createFromParcel(Parcel source) {
            TcpExtension extension = new TcpExtension();
            extension.readFromParcel(source);
            return extension;
        }

        @Override
        public TcpExtension[] newArray(int size) {
            return new TcpExtension[size];
        }
    };
}
