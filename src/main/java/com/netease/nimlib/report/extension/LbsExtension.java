package com.netease.nimlib.report.extension;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.apm.model.BaseEventExtension;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * One step of a login event (an LBS request, a link attempt, a DNS lookup, the login response, a
 * switched app key or an init option): what was tried (operation type and target), its code,
 * description, time span and whether it succeeded. Steps are attached to the login record through
 * ApmEventManager.updateTrackExtension and travel over IPC as Parcelables.
 *
 * Worked out from its callers: LbsTraceRecorder (LBS and link results, with the previous failed
 * attempt's description and code attached through attachPreviousResult), LoginEventReporter (the
 * login end, with trace id, A/B tag and start and end times), ReportManager (the login response
 * step with host and link info, and create(code, operationType, target, description, time,
 * succeed) for switch_key, lazy_init and conf_init), ChannelPipeline (a failed DNS lookup through
 * create) and NetConnectRule (reads the inherited net_connect flag).
 */
public class LbsExtension extends BaseEventExtension {

    private Integer code;
    private String operationType;
    private String target;
    private String description;
    private long startTime;
    private long stopTime;
    private boolean succeed;
    private String traceId;
    private String host;
    private String linkInfo;
    private String linkDetail;
    private String addressDetail;
    private boolean redirect;
    private String abTestTag;
    /** The earlier failed attempt's result, attached to the attempt that followed it. */
    private String previousDescription;
    private Integer previousCode;
    private String previousDetail;

    public LbsExtension() {
        super();
    }

    public static LbsExtension create() {
        return new LbsExtension();
    }

    public static LbsExtension newInstance() {
        return new LbsExtension();
    }

    /**
     * A step that happened at one moment: the time is both its start and its stop. The network
     * state is attached, as for every other login step.
     */
    public static LbsExtension create(Integer code, String operationType, String target, String description,
                                      long time, boolean succeed) {
        LbsExtension extension = new LbsExtension();
        extension.code = code;
        extension.operationType = operationType;
        extension.target = target;
        extension.description = description;
        extension.startTime = time;
        extension.stopTime = time;
        extension.succeed = succeed;
        extension.attachCurrentNetworkInfo();
        return extension;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(String linkInfo) {
        this.linkInfo = linkInfo;
    }

    public String getLinkDetail() {
        return linkDetail;
    }

    public void setLinkDetail(String linkDetail) {
        this.linkDetail = linkDetail;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public boolean isRedirect() {
        return redirect;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    public String getAbTestTag() {
        return abTestTag;
    }

    public void setAbTestTag(String abTestTag) {
        this.abTestTag = abTestTag;
    }

    /**
     * Keeps the description and code of the failed attempt before this one, with this attempt's
     * own detail, so the report shows why the earlier link was left.
     */
    public void attachPreviousResult(String description, Integer code, String detail) {
        this.previousDescription = description;
        this.previousCode = code;
        this.previousDetail = detail;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        putIfNotNull(map, "code", code);
        putIfNotNull(map, "operation_type", operationType);
        putIfNotNull(map, "target", target);
        putIfNotNull(map, "description", description);
        map.put("start_time", startTime);
        map.put("stop_time", stopTime);
        map.put("succeed", succeed);
        putIfNotNull(map, "trace_id", traceId);
        putIfNotNull(map, "host", host);
        putIfNotNull(map, "link_info", linkInfo);
        putIfNotNull(map, "link_detail", linkDetail);
        putIfNotNull(map, "address_detail", addressDetail);
        if (redirect) {
            map.put("redirect", true);
        }
        putIfNotNull(map, "ab_test_tag", abTestTag);
        if (previousDescription != null || previousCode != null || previousDetail != null) {
            Map<String, Object> previous = new LinkedHashMap<>();
            putIfNotNull(previous, "code", previousCode);
            putIfNotNull(previous, "description", previousDescription);
            putIfNotNull(previous, "detail", previousDetail);
            map.put("previous", new JSONObject(previous));
        }
        return map;
    }

    private static void putIfNotNull(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public boolean isSame(BaseEventExtension other) {
        if (!(other instanceof LbsExtension) || !super.isSame(other)) {
            return false;
        }
        return sameFields((LbsExtension) other);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && sameFields((LbsExtension) obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), code, operationType, target, description, startTime, stopTime, succeed);
    }

    private boolean sameFields(LbsExtension other) {
        return Objects.equals(code, other.code)
                && Objects.equals(operationType, other.operationType)
                && Objects.equals(target, other.target)
                && Objects.equals(description, other.description)
                && startTime == other.startTime
                && stopTime == other.stopTime
                && succeed == other.succeed
                && Objects.equals(traceId, other.traceId)
                && Objects.equals(host, other.host)
                && Objects.equals(linkInfo, other.linkInfo)
                && Objects.equals(linkDetail, other.linkDetail)
                && Objects.equals(addressDetail, other.addressDetail)
                && redirect == other.redirect
                && Objects.equals(abTestTag, other.abTestTag)
                && Objects.equals(previousDescription, other.previousDescription)
                && Objects.equals(previousCode, other.previousCode)
                && Objects.equals(previousDetail, other.previousDetail);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(code);
        dest.writeString(operationType);
        dest.writeString(target);
        dest.writeString(description);
        dest.writeLong(startTime);
        dest.writeLong(stopTime);
        dest.writeByte(succeed ? (byte) 1 : (byte) 0);
        dest.writeString(traceId);
        dest.writeString(host);
        dest.writeString(linkInfo);
        dest.writeString(linkDetail);
        dest.writeString(addressDetail);
        dest.writeByte(redirect ? (byte) 1 : (byte) 0);
        dest.writeString(abTestTag);
        dest.writeString(previousDescription);
        dest.writeValue(previousCode);
        dest.writeString(previousDetail);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        operationType = in.readString();
        target = in.readString();
        description = in.readString();
        startTime = in.readLong();
        stopTime = in.readLong();
        succeed = in.readByte() != 0;
        traceId = in.readString();
        host = in.readString();
        linkInfo = in.readString();
        linkDetail = in.readString();
        addressDetail = in.readString();
        redirect = in.readByte() != 0;
        abTestTag = in.readString();
        previousDescription = in.readString();
        previousCode = (Integer) in.readValue(Integer.class.getClassLoader());
        previousDetail = in.readString();
    }

    public static final Parcelable.Creator<LbsExtension> CREATOR = new Parcelable.Creator<LbsExtension>() {
        @Override
        public LbsExtension createFromParcel(Parcel source) {
            LbsExtension extension = new LbsExtension();
            extension.readFromParcel(source);
            return extension;
        }

        @Override
        public LbsExtension[] newArray(int size) {
            return new LbsExtension[size];
        }
    };
}
