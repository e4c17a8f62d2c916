// Stand-in for the NetEase IM SDK's message receive event record com.netease.nimlib.report.model.ReceiveEventModel
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its callers:
// MessageReceiveTracker (the NTP flag, server id, uuid, prepare time and status, message and receive times,
// whether the message was ignored, accounts, session type, team or room id, device id, the NTP reference
// time and the last foreground/background switch times when a receive is tracked; result code, error
// message and end time when it stops, recorded under the msgReceive key) and EventFilter (instanceof
// dispatch to the receive filters). Like NosEventModel, the map keys are the field names, and its steps
// would be LbsExtensions. The received message's session.TimeConsumingStatistics (the sender's timings, which
// MessageSendTracker writes into the message) goes into the map as its JSON. The tracker also stamps the SDK's login
// status (setBizState, biz.BizCore.getState; under biz_state as the status's name) and then asks isValid, logging
// "down time not reliable" with the receive time and the last foreground and background switch times when it is
// not: the receive time is taken as reliable when the message came in while the app was in the foreground, that is
// with a receive time at or after the last switch to the foreground and that switch later than the last switch to
// the background (a process in the background may be held back, so its receive time says little).
package com.netease.nimlib.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.apm.model.BaseEventModel;
import com.netease.nimlib.report.extension.LbsExtension;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.session.TimeConsumingStatistics;

import app.text.AppHelper;

import java.util.Map;

/** One received message: the base event fields plus the message, its session and the receive's timings. */
public class ReceiveEventModel extends BaseEventModel<LbsExtension> {

    private String uuid;
    private String serverId;
    private long messageTime;
    private String fromAccount;
    private String toAccount;
    private int sessionType;
    private String teamId;
    private long roomId;
    private String deviceId;
    private StatusCode bizState;
    private long prepareTime;
    private int prepareStatus;
    private long receiveTime;
    private boolean ignored;
    private long ntpReferenceTime;
    private long foregroundTime;
    private long backgroundTime;
    private long endTime;
    private int resultCode;
    private String errorMessage;
    private TimeConsumingStatistics timeConsumingStatistics;

    public ReceiveEventModel() {
        super();
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** The SDK's login status when the event started (biz.BizCore.getState). */
    public void setBizState(StatusCode bizState) {
        this.bizState = bizState;
    }

    public void setPrepareTime(long prepareTime) {
        this.prepareTime = prepareTime;
    }

    public void setPrepareStatus(int prepareStatus) {
        this.prepareStatus = prepareStatus;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /** Whether the message was left out of the normal receive path (reportIgnoredMessages). */
    public void setIgnored(boolean ignored) {
        this.ignored = ignored;
    }

    public void setNtpReferenceTime(long ntpReferenceTime) {
        this.ntpReferenceTime = ntpReferenceTime;
    }

    /** The time of the last switch to the foreground. */
    public long getForegroundTime() {
        return foregroundTime;
    }

    public void setForegroundTime(long foregroundTime) {
        this.foregroundTime = foregroundTime;
    }

    /** The time of the last switch to the background. */
    public long getBackgroundTime() {
        return backgroundTime;
    }

    public void setBackgroundTime(long backgroundTime) {
        this.backgroundTime = backgroundTime;
    }

    /** Whether the receive time is reliable: taken in the foreground, after the last switch to it. */
    public boolean isValid() {
        return receiveTime > 0 && foregroundTime >= backgroundTime && receiveTime >= foregroundTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** The sending side's step timings carried by the received message (null when it carried none). */
    public void setTimeConsumingStatistics(TimeConsumingStatistics timeConsumingStatistics) {
        this.timeConsumingStatistics = timeConsumingStatistics;
    }

    @Override
    public Parcelable.Creator<LbsExtension> getCreator() {
        return LbsExtension.CREATOR;
    }

    /** The key MessageReceiveTracker records receives under. */
    @Override
    public String getEventKey() {
        return AppHelper.removeMarkers("msg(Rec)eiv*e");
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
        putIfSet(valueMap, "uuid", uuid);
        putIfSet(valueMap, "server_id", serverId);
        valueMap.put("message_time", messageTime);
        putIfSet(valueMap, "from_account", fromAccount);
        putIfSet(valueMap, "to_account", toAccount);
        valueMap.put("session_type", sessionType);
        putIfSet(valueMap, "team_id", teamId);
        valueMap.put("room_id", roomId);
        putIfSet(valueMap, "device_id", deviceId);
        if (bizState != null) {
            valueMap.put("biz_state", bizState.name());
        }
        valueMap.put("prepare_time", prepareTime);
        valueMap.put("prepare_status", prepareStatus);
        valueMap.put("receive_time", receiveTime);
        valueMap.put("ignored", ignored);
        valueMap.put("ntp_reference_time", ntpReferenceTime);
        valueMap.put("foreground_time", foregroundTime);
        valueMap.put("background_time", backgroundTime);
        valueMap.put("end_time", endTime);
        valueMap.put("result_code", resultCode);
        putIfSet(valueMap, "error_message", errorMessage);
        if (timeConsumingStatistics != null) {
            valueMap.put("time_consuming_statistics", timeConsumingStatistics.toJson());
        }
        return valueMap;
    }

    private static void putIfSet(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /** Writes the base fields, then this record's own in field order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(uuid);
        dest.writeString(serverId);
        dest.writeLong(messageTime);
        dest.writeString(fromAccount);
        dest.writeString(toAccount);
        dest.writeInt(sessionType);
        dest.writeString(teamId);
        dest.writeLong(roomId);
        dest.writeString(deviceId);
        dest.writeString(bizState == null ? null : bizState.name());
        dest.writeLong(prepareTime);
        dest.writeInt(prepareStatus);
        dest.writeLong(receiveTime);
        dest.writeByte(ignored ? (byte) 1 : (byte) 0);
        dest.writeLong(ntpReferenceTime);
        dest.writeLong(foregroundTime);
        dest.writeLong(backgroundTime);
        dest.writeLong(endTime);
        dest.writeInt(resultCode);
        dest.writeString(errorMessage);
        dest.writeString(timeConsumingStatistics == null ? null : timeConsumingStatistics.toJson().toString());
    }

    /** Reads in the order {@link #writeToParcel} writes. */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.uuid = in.readString();
        this.serverId = in.readString();
        this.messageTime = in.readLong();
        this.fromAccount = in.readString();
        this.toAccount = in.readString();
        this.sessionType = in.readInt();
        this.teamId = in.readString();
        this.roomId = in.readLong();
        this.deviceId = in.readString();
        String state = in.readString();
        this.bizState = state == null ? null : StatusCode.valueOf(state);
        this.prepareTime = in.readLong();
        this.prepareStatus = in.readInt();
        this.receiveTime = in.readLong();
        this.ignored = in.readByte() != 0;
        this.ntpReferenceTime = in.readLong();
        this.foregroundTime = in.readLong();
        this.backgroundTime = in.readLong();
        this.endTime = in.readLong();
        this.resultCode = in.readInt();
        this.errorMessage = in.readString();
        String statistics = in.readString();
        this.timeConsumingStatistics = statistics == null ? null : TimeConsumingStatistics.parse(statistics);
    }
}
