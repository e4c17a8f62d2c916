// Stand-in for the NetEase IM SDK's com.netease.nimlib.report.extension.RuntimeExtension (vendored SDK; the class is
// not in the tree and no registry serves it). Written from its caller TrackReporter.reportRuntimeTrack (a runtime
// failure: the event, its text, the extra text and the extra info; CrashHandler passes the crash's message, its stack
// and its tag), which hands it on as the step of a runtime event.
package com.netease.nimlib.report.extension;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.report.model.RuntimeEvent;

import java.util.Map;

/** One runtime failure: which event, its message, the extra text and the extra info. */
public class RuntimeExtension extends EventExtension {

    private RuntimeEvent event;
    private String errorMsg;
    private String extra;
    private String exInfo;

    public static RuntimeExtension create(RuntimeEvent event, String errorMsg, String extra, String exInfo) {
        RuntimeExtension extension = new RuntimeExtension();
        extension.event = event;
        extension.errorMsg = errorMsg;
        extension.extra = extra;
        extension.exInfo = exInfo;
        return extension;
    }

    /** The EventExtension fields, then the event and texts; nulls are left out. */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        if (event != null) {
            map.put("event", event.name());
        }
        if (errorMsg != null) {
            map.put("error_msg", errorMsg);
        }
        if (extra != null) {
            map.put("extra", extra);
        }
        if (exInfo != null) {
            map.put("ex_info", exInfo);
        }
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(event == null ? null : event.name());
        dest.writeString(errorMsg);
        dest.writeString(extra);
        dest.writeString(exInfo);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        String name = in.readString();
        event = name == null ? null : RuntimeEvent.valueOf(name);
        errorMsg = in.readString();
        extra = in.readString();
        exInfo = in.readString();
    }

    public static final Parcelable.Creator<RuntimeExtension> CREATOR = new Parcelable.Creator<RuntimeExtension>() {
        @Override
        public RuntimeExtension createFromParcel(Parcel source) {
            RuntimeExtension extension = new RuntimeExtension();
            extension.readFromParcel(source);
            return extension;
        }

        @Override
        public RuntimeExtension[] newArray(int size) {
            return new RuntimeExtension[size];
        }
    };
}
