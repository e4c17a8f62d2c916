// Stand-in for the NetEase IM SDK's com.netease.nimlib.report.extension.LibraryExtension (vendored SDK; the class is
// not in the tree and no registry serves it). Written from its caller TrackReporter.reportLibraryTrack (a library that
// failed to load, as SystemUtil reports it: the event, the library name as description, the error text and the extra
// info), which hands it on as the step of a library event.
package com.netease.nimlib.report.extension;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.report.model.LibraryEvent;

import java.util.Map;

/** One failed library step: which event, the library, the error and the extra info. */
public class LibraryExtension extends EventExtension {

    private LibraryEvent event;
    private String errorMsg;
    private String exInfo;

    public static LibraryExtension create(LibraryEvent event, String description, String errorMsg, String exInfo) {
        LibraryExtension extension = new LibraryExtension();
        extension.event = event;
        extension.setDescription(description);
        extension.errorMsg = errorMsg;
        extension.exInfo = exInfo;
        return extension;
    }

    /** The EventExtension fields, then the event and messages; nulls are left out. */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        if (event != null) {
            map.put("event", event.name());
        }
        if (errorMsg != null) {
            map.put("error_msg", errorMsg);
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
        dest.writeString(exInfo);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        String name = in.readString();
        event = name == null ? null : LibraryEvent.valueOf(name);
        errorMsg = in.readString();
        exInfo = in.readString();
    }

    public static final Parcelable.Creator<LibraryExtension> CREATOR = new Parcelable.Creator<LibraryExtension>() {
        @Override
        public LibraryExtension createFromParcel(Parcel source) {
            LibraryExtension extension = new LibraryExtension();
            extension.readFromParcel(source);
            return extension;
        }

        @Override
        public LibraryExtension[] newArray(int size) {
            return new LibraryExtension[size];
        }
    };
}
