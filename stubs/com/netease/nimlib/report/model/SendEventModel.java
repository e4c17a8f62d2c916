// Stand-in for the NetEase IM SDK's message send event record com.netease.nimlib.report.model.SendEventModel
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its callers:
// MessageSendTracker (create and the NTP flag, prepare time, uuid, message time, accounts, session type,
// team or room id and device id when a send starts; upload duration, protocol send time and callback time
// while it runs; result code, error message, server id and stop time at the end, recorded under the
// msgSend key) and EventFilter (instanceof dispatch to the send filters). Like NosEventModel, the map
// keys are the field names, and its steps would be LbsExtensions. The tracker also stamps the SDK's login status at
// the start (setBizState, biz.BizCore.getState), kept under biz_state as the status's name.
package com.netease.nimlib.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.apm.model.BaseEventModel;
import com.netease.nimlib.report.extension.LbsExtension;
import com.netease.nimlib.sdk.StatusCode;

import app.text.AppHelper;

import java.util.Map;

/** One message send: the base event fields plus the message, its session and the send's timings. */
public class SendEventModel extends BaseEventModel<LbsExtension> {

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
    private long uploadDuration;
    private long sendProtocolTime;
    private long callbackTime;
    private int resultCode;
    private String errorMessage;

    public static SendEventModel create() {
        return new SendEventModel();
    }

    public SendEventModel() {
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

    public void setUploadDuration(long uploadDuration) {
        this.uploadDuration = uploadDuration;
    }

    public void setSendProtocolTime(long sendProtocolTime) {
        this.sendProtocolTime = sendProtocolTime;
    }

    public void setCallbackTime(long callbackTime) {
        this.callbackTime = callbackTime;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public Parcelable.Creator<LbsExtension> getCreator() {
        return LbsExtension.CREATOR;
    }

    /** The key MessageSendTracker records sends under. */
    @Override
    public String getEventKey() {
        return AppHelper.removeMarkers("msg(Sen)d");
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
        valueMap.put("upload_duration", uploadDuration);
        valueMap.put("send_protocol_time", sendProtocolTime);
        valueMap.put("callback_time", callbackTime);
        valueMap.put("result_code", resultCode);
        putIfSet(valueMap, "error_message", errorMessage);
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
        dest.writeLong(uploadDuration);
        dest.writeLong(sendProtocolTime);
        dest.writeLong(callbackTime);
        dest.writeInt(resultCode);
        dest.writeString(errorMessage);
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
        this.uploadDuration = in.readLong();
        this.sendProtocolTime = in.readLong();
        this.callbackTime = in.readLong();
        this.resultCode = in.readInt();
        this.errorMessage = in.readString();
    }
}
