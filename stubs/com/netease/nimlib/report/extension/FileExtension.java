// Stand-in for the NetEase IM SDK's com.netease.nimlib.report.extension.FileExtension (vendored SDK; the class is not
// in the tree and no registry serves it). Written from its caller TrackReporter.reportFileTrack (a failed file step:
// the step, the error text and the extra info; the file utilities pass the file's path and the failure text), which
// hands it on as the step of a file event.
package com.netease.nimlib.report.extension;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.report.model.Module;

import java.util.Map;

/** One failed file step: which step, the error text and the extra info. */
public class FileExtension extends EventExtension {

    private Module event;
    private String errorMsg;
    private String exInfo;

    private FileExtension() {
    }

    public FileExtension(Module event, String errorMsg, String exInfo) {
        this.event = event;
        this.errorMsg = errorMsg;
        this.exInfo = exInfo;
    }

    /** The EventExtension fields, then the step and messages; nulls are left out. */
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
        event = name == null ? null : Module.valueOf(name);
        errorMsg = in.readString();
        exInfo = in.readString();
    }

    public static final Parcelable.Creator<FileExtension> CREATOR = new Parcelable.Creator<FileExtension>() {
        @Override
        public FileExtension createFromParcel(Parcel source) {
            FileExtension extension = new FileExtension();
            extension.readFromParcel(source);
            return extension;
        }

        @Override
        public FileExtension[] newArray(int size) {
            return new FileExtension[size];
        }
    };
}
