/*
 * Holds a session's type, target and timestamp, and converts them to and from JSON and a
 * numbered-key PropertyMap packet. The two write paths treat incomplete data differently. toJson
 * drops a null type or an empty target but always writes the timestamp, while toPacket writes
 * nothing unless both are present. fromJson is the strict reader and returns null for anything but
 * a complete P2P or Team entry.
 */
package com.netease.nimlib.session.model;

import android.text.TextUtils;

import app.text.AppHelper;

import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.json.JSONObject;

public class SessionInfo {
    private SessionTypeEnum sessionType;
    private String target;
    private long timestamp;

    public SessionInfo() {
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }


    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            if (this.sessionType != null) {
                jSONObject.put(AppHelper.removeMarkers("typ(e"), this.sessionType.getValue());
            }
            if (!TextUtils.isEmpty(this.target)) {
                jSONObject.put(AppHelper.removeMarkers("tar(get"), this.target);
            }
            jSONObject.put(AppHelper.removeMarkers("tim(est)amp"), this.timestamp);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * The timestamp is unboxed here, so the Long argument must be non-null.
     */
    public SessionInfo(SessionTypeEnum sessionTypeEnum, String str, Long l) {

        this.sessionType = sessionTypeEnum;
        this.target = str;
        this.timestamp = l.longValue();
    }

    public void setSessionType(SessionTypeEnum sessionTypeEnum) {
        this.sessionType = sessionTypeEnum;
    }

    public void setTarget(String str) {
        this.target = str;
    }


    /**
     * An empty map is returned when the target is empty or the type is null, so receivers get no
     * keys rather than a partial entry.
     */
    public PropertyMap toPacket() {
        PropertyMap map = new PropertyMap();
        if (!TextUtils.isEmpty(this.target) && this.sessionType != null) {
            // The packet only distinguishes team sessions (1) from all others (0)
            map.putInt(1, SessionTypeEnum.Team == this.sessionType ? 1 : 0);
            map.putString(2, this.target);
            map.putLong(3, this.timestamp);
        }
        return map;
    }

    /**
     * Type and target are set only when their keys are present, while the timestamp is read
     * without a key check.
     */
    public static SessionInfo fromPacket(PropertyMap map) {
        if (map == null) {
            return null;
        }
        SessionInfo sessionInfo = new SessionInfo();
        if (map.hasKey(1)) {
            sessionInfo.setSessionType(SessionTypeEnum.typeOfValue(map.getInt(1)));
        }
        if (map.hasKey(2)) {
            sessionInfo.setTarget(map.getString(2));
        }
        sessionInfo.setTimestamp(map.getLong(3));
        return sessionInfo;
    }

    /**
     * All three keys must exist and the target must be non-empty. The type must equal the P2P or
     * Team value, and any other session type returns null. For example, the Team value, target
     * "abc" and timestamp 100 give SessionInfo(Team, "abc", 100). Exceptions, such as a type that
     * is not an int, are caught and also yield null.
     */
    public static SessionInfo fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        try {
            if (!jSONObject.has(AppHelper.removeMarkers("typ(e"))) {
                return null;
            }
            if (!jSONObject.has(AppHelper.removeMarkers("tar(get"))) {
                return null;
            }
            if (!jSONObject.has(AppHelper.removeMarkers("tim(est)amp"))) {
                return null;
            }
            SessionTypeEnum typeOfValue;
            int i = jSONObject.getInt(AppHelper.removeMarkers("typ(e"));
            if (SessionTypeEnum.P2P.getValue() == i) {
                typeOfValue = SessionTypeEnum.P2P;
            } else if (SessionTypeEnum.Team.getValue() == i) {
                typeOfValue = SessionTypeEnum.Team;
            } else {
                return null;
            }
            String optString = jSONObject.optString(AppHelper.removeMarkers("tar(get"));
            if (TextUtils.isEmpty(optString)) {
                return null;
            }
            return new SessionInfo(typeOfValue, optString, Long.valueOf(jSONObject.optLong(AppHelper.removeMarkers("tim(est)amp"))));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }
}
