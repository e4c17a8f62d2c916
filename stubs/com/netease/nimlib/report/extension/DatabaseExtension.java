// Stand-in for the NetEase IM SDK's com.netease.nimlib.report.extension.DatabaseExtension (vendored SDK; the class is
// not in the tree and no registry serves it). Written from its caller TrackReporter.reportDatabaseTrack (a failed
// database step: the event, its description, the exception's message and the SQL exception text), which hands it on
// as the step of a database event.
package com.netease.nimlib.report.extension;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.report.model.DatabaseEvent;

import java.util.Map;

/** One failed database step: which event, its description, the error and the SQL exception text. */
public class DatabaseExtension extends EventExtension {

    private DatabaseEvent event;
    private String errorMsg;
    private String sqlExMsg;

    private DatabaseExtension() {
    }

    public DatabaseExtension(DatabaseEvent event, String description, String errorMsg, String sqlExMsg) {
        this.event = event;
        setDescription(description);
        this.errorMsg = errorMsg;
        this.sqlExMsg = sqlExMsg;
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
        if (sqlExMsg != null) {
            map.put("sql_ex_msg", sqlExMsg);
        }
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(event == null ? null : event.name());
        dest.writeString(errorMsg);
        dest.writeString(sqlExMsg);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        String name = in.readString();
        event = name == null ? null : DatabaseEvent.valueOf(name);
        errorMsg = in.readString();
        sqlExMsg = in.readString();
    }

    public static final Parcelable.Creator<DatabaseExtension> CREATOR = new Parcelable.Creator<DatabaseExtension>() {
        @Override
        public DatabaseExtension createFromParcel(Parcel source) {
            DatabaseExtension extension = new DatabaseExtension();
            extension.readFromParcel(source);
            return extension;
        }

        @Override
        public DatabaseExtension[] newArray(int size) {
            return new DatabaseExtension[size];
        }
    };
}
