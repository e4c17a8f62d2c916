// Stand-in for the NetEase IM SDK's chat room login event record
// com.netease.nimlib.report.model.ChatroomLoginEventModel (vendored SDK; the class is not in the tree
// and no registry serves it). Written from its callers: ChatRoomTraceManager (room id, login start
// time, account, network type and action at start; the link address list and current link address
// while connecting; result code, stop time and error message at the end, recorded under the key
// it names) and EventFilter (instanceof dispatch to the chat room login filters).
package com.netease.nimlib.report.model;

import android.os.Parcel;

import com.netease.nimlib.report.extension.LbsExtension;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * One chat room login: the base event fields plus the room, the account, the network type, the
 * addresses tried and the one connected, and the result code with its error message. Like the
 * IM login record its steps are {@link LbsExtension}s.
 */
public class ChatroomLoginEventModel extends ConnectEventModel {

    private long roomId;
    private String account;
    private String networkType;
    private List<String> linkAddressList;
    private String currentLinkAddress;
    private Integer resultCode;
    private String errorMessage;

    public ChatroomLoginEventModel() {
        super();
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /** The login start is the event's start time, so isFinished and the duration count from it. */
    public void setLoginStartTime(long loginStartTime) {
        setStartTime(loginStartTime);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setLinkAddressList(List<String> linkAddressList) {
        this.linkAddressList = linkAddressList;
    }

    public void setCurrentLinkAddress(String currentLinkAddress) {
        this.currentLinkAddress = currentLinkAddress;
    }

    /** Only 200 counts as success, as for the other login results. */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setSucceed(resultCode == 200);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /** The key ChatRoomTraceManager records chat room logins under. */
    @Override
    public String getEventKey() {
        return AppHelper.removeMarkers("cha(tro)omL*ogi+n");
    }

    /** Adds this record's fields to the map that already holds the user and trace ids; nulls are left out. */
    @Override
    public Map<String, Object> toMap(Map<String, Object> valueMap) {
        putIfNotNull(valueMap, AppHelper.removeMarkers("act(ion"), getAction());
        valueMap.put("succeed", isSucceed());
        valueMap.put("start_time", getStartTime());
        valueMap.put("stop_time", getStopTime());
        valueMap.put("duration", getDuration());
        valueMap.put("room_id", roomId);
        putIfNotNull(valueMap, "account", account);
        putIfNotNull(valueMap, "network_type", networkType);
        if (linkAddressList != null) {
            valueMap.put("link_address_list", new JSONArray(new ArrayList<>(linkAddressList)));
        }
        putIfNotNull(valueMap, "current_link_address", currentLinkAddress);
        putIfNotNull(valueMap, "result_code", resultCode);
        putIfNotNull(valueMap, "error_message", errorMessage);
        return valueMap;
    }

    /** Writes the base fields, then this record's own in field order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(roomId);
        dest.writeString(account);
        dest.writeString(networkType);
        dest.writeStringList(linkAddressList);
        dest.writeString(currentLinkAddress);
        dest.writeValue(resultCode);
        dest.writeString(errorMessage);
    }

    /** Reads in the order {@link #writeToParcel} writes. */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        this.roomId = in.readLong();
        this.account = in.readString();
        this.networkType = in.readString();
        this.linkAddressList = in.createStringArrayList();
        this.currentLinkAddress = in.readString();
        this.resultCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.errorMessage = in.readString();
    }

    private static void putIfNotNull(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
