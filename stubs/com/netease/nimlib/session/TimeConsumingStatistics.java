// Stand-in for the NetEase IM SDK's com.netease.nimlib.session.TimeConsumingStatistics (vendored SDK; the class is not
// in the tree and no registry serves it). Written from its callers: MessageSendTracker attaches one to an outgoing
// IMMessageImpl (the prepare time on the NTP clock, the attachment upload duration), adds the send time to the copy
// it parses back from the packet's client extension, and MessageSerializer writes toJson() into that extension
// (tag 46); MessageReceiveTracker hands a received message's statistics to its report.
package com.netease.nimlib.session;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.Serializable;

/** How long the steps of sending one message took: when it was prepared and sent, and how long its upload ran. */
public class TimeConsumingStatistics implements Serializable {

    private static final String KEY_PREPARE_TIME = "prepare_time";
    private static final String KEY_SEND_TIME = "send_time";
    private static final String KEY_UPLOAD_DURATION = "upload_duration";

    private long prepareTime;
    private long sendTime;
    private long uploadDuration;

    public long getPrepareTime() {
        return prepareTime;
    }

    public void setPrepareTime(long prepareTime) {
        this.prepareTime = prepareTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setUploadDuration(long uploadDuration) {
        this.uploadDuration = uploadDuration;
    }

    /** The values set so far; a value never set (0) is left out. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (prepareTime > 0) {
                json.put(KEY_PREPARE_TIME, prepareTime);
            }
            if (sendTime > 0) {
                json.put(KEY_SEND_TIME, sendTime);
            }
            if (uploadDuration > 0) {
                json.put(KEY_UPLOAD_DURATION, uploadDuration);
            }
        } catch (Exception ignored) {
            // put fails only for a null key or a non-finite double, neither of which occurs here
        }
        return json;
    }

    /** The statistics in a client-extension text as toJson writes it; all 0 for null or unreadable text. */
    public static TimeConsumingStatistics parse(String json) {
        TimeConsumingStatistics statistics = new TimeConsumingStatistics();
        if (TextUtils.isEmpty(json)) {
            return statistics;
        }
        try {
            JSONObject object = new JSONObject(json);
            statistics.prepareTime = object.optLong(KEY_PREPARE_TIME);
            statistics.sendTime = object.optLong(KEY_SEND_TIME);
            statistics.uploadDuration = object.optLong(KEY_UPLOAD_DURATION);
        } catch (Exception e) {
            return new TimeConsumingStatistics();
        }
        return statistics;
    }
}
