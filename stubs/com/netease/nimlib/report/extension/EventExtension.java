// Stand-in for the NetEase IM SDK's exception event step com.netease.nimlib.report.extension.EventExtension
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its callers:
// EventModel (its step type, parcelled through CREATOR), TraceReporter/EventTracker/TrackEventManager
// (attached to an event), HeartbeatLinkFilter (type compared with LinkType BEFORE/AFTER, description,
// ip, ipChanged), TracerouteTrigger (target URL and code; map keys "target", "code"), HostDetectRule
// (target address and description; map keys "target", "description"), BurstDetectRule and
// DisconnectFilter (network flag and detect task id from BaseEventExtension).
package com.netease.nimlib.report.extension;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.apm.model.BaseEventExtension;

import java.util.Map;
import java.util.Objects;

/**
 * One step of an exception event: the common network context plus its kind, result code, target
 * (a URL or host address), description, and the link IP with whether it changed.
 */
public class EventExtension extends BaseEventExtension {

    private int type;
    private Integer code;
    private String target;
    private String description;
    private String ip;
    private Boolean ipChanged;

    public EventExtension() {
        super();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Boolean getIpChanged() {
        return ipChanged;
    }

    public void setIpChanged(boolean ipChanged) {
        this.ipChanged = ipChanged;
    }

    /** The common fields, then this step's own; nulls are left out. */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        map.put("type", type);
        putIfNotNull(map, "code", code);
        putIfNotNull(map, "target", target);
        putIfNotNull(map, "description", description);
        putIfNotNull(map, "ip", ip);
        putIfNotNull(map, "ip_changed", ipChanged);
        return map;
    }

    private static void putIfNotNull(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public boolean isSame(BaseEventExtension other) {
        if (!(other instanceof EventExtension) || !super.isSame(other)) {
            return false;
        }
        return sameFields((EventExtension) other);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && sameFields((EventExtension) obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), type, code, target, description, ip, ipChanged);
    }

    private boolean sameFields(EventExtension other) {
        return type == other.type
                && Objects.equals(code, other.code)
                && Objects.equals(target, other.target)
                && Objects.equals(description, other.description)
                && Objects.equals(ip, other.ip)
                && Objects.equals(ipChanged, other.ipChanged);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeValue(code);
        dest.writeString(target);
        dest.writeString(description);
        dest.writeString(ip);
        dest.writeValue(ipChanged);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        type = in.readInt();
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        target = in.readString();
        description = in.readString();
        ip = in.readString();
        ipChanged = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<EventExtension> CREATOR = new Parcelable.Creator<EventExtension>() {
        @Override
        public EventExtension createFromParcel(Parcel source) {
            EventExtension extension = new EventExtension();
            extension.readFromParcel(source);
            return extension;
        }

        @Override
        public EventExtension[] newArray(int size) {
            return new EventExtension[size];
        }
    };
}
