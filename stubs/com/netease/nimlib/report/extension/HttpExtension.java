// Stand-in for the NetEase IM SDK's com.netease.nimlib.report.extension.HttpExtension (vendored SDK; the class is not
// in the tree and no registry serves it). Written from its callers: TrackReporter.reportStopHttpFailed creates one for
// a failed HTTP request (the outcome, description, code and the three message texts it is given), and TraceReporter
// hands it on as the step of an HTTP event.
package com.netease.nimlib.report.extension;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.report.model.ReportOutcome;

import java.util.Map;

/** One failed HTTP request: its outcome, code, description and the messages about it. */
public class HttpExtension extends EventExtension {

    private ReportOutcome outcome;
    private String resMsg;
    private String reqMsg;
    private String responseMsg;

    public static HttpExtension create(ReportOutcome outcome, String description, int code, String resMsg, String reqMsg, String responseMsg) {
        HttpExtension extension = new HttpExtension();
        extension.outcome = outcome;
        extension.setDescription(description);
        extension.setCode(code);
        extension.resMsg = resMsg;
        extension.reqMsg = reqMsg;
        extension.responseMsg = responseMsg;
        return extension;
    }

    /** The EventExtension fields, then the outcome and messages; nulls are left out. */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        if (outcome != null) {
            map.put("outcome", outcome.name());
        }
        if (resMsg != null) {
            map.put("res_msg", resMsg);
        }
        if (reqMsg != null) {
            map.put("req_msg", reqMsg);
        }
        if (responseMsg != null) {
            map.put("response_msg", responseMsg);
        }
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(outcome == null ? null : outcome.name());
        dest.writeString(resMsg);
        dest.writeString(reqMsg);
        dest.writeString(responseMsg);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        String name = in.readString();
        outcome = name == null ? null : ReportOutcome.valueOf(name);
        resMsg = in.readString();
        reqMsg = in.readString();
        responseMsg = in.readString();
    }

    public static final Parcelable.Creator<HttpExtension> CREATOR = new Parcelable.Creator<HttpExtension>() {
        @Override
        public HttpExtension createFromParcel(Parcel source) {
            HttpExtension extension = new HttpExtension();
            extension.readFromParcel(source);
            return extension;
        }

        @Override
        public HttpExtension[] newArray(int size) {
            return new HttpExtension[size];
        }
    };
}
