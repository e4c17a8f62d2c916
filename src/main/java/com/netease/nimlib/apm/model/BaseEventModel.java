/*
 * Base for one reported event: user, trace, action, outcome state, start and stop times, and a
 * typed list of BaseEventExtension items. Subclasses supply the event key, a Parcelable.Creator
 * for their extension type and the rest of the report map. toMap() seeds that map with the user
 * and trace IDs before passing it on. setState and setSucceed keep the succeed flag and the state
 * code in step, and the parcel methods share one fixed field order.
 */
package com.netease.nimlib.apm.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.network.NetworkHelper;
import com.netease.nimlib.report.model.EventState;
import com.netease.nimlib.util.NetworkUtil2;

import app.text.AppHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class BaseEventModel<T extends BaseEventExtension> implements Parcelable, Serializable {

    /**
     * Returned by getPriority unless a subclass overrides it.
     */
    public static final long PRIORITY_DEFAULT = 0L;

    /**
     * 用户ID
     */
    private String userId = null;
    /**
     * 对应Action
     */
    private String action = null;
    /**
     * 事件的追踪ID
     */
    private String traceId;
    /**
     * 是否成功
     */
    private boolean succeed = false;
    /**
     * 成功或失败的状态枚举，区分不同的失败类型
     */
    private Integer state = null;
    /**
     * 发生时间
     */
    private long startTime = 0;
    /**
     * 结束时间
     */
    private long stopTime = 0;
    /**
     * 是否为NTP时间
     */
    private boolean isNtpTime = false;
    /**
     * 扩展字段，不同的子类可以继承后添加不同的值
     */
    private List<T> extension;
    /**
     * 当前网络类型
     */
    private NetworkInfo2 netType = NetworkInfo2.UNKNOWN;
    /**
     * 网络是否联通
     */
    private Boolean netConnect = null;


    /**
     * 获取createor
     *
     * @return Creator
     */
    public abstract Parcelable.Creator<T> getCreator();

    /**
     * 获取事件上报的Key
     */
    public abstract String getEventKey();

    /**
     * 获取事件上报时需要MAP
     */
    public abstract Map<String, Object> toMap(Map<String, Object> valueMap);

    /**
     * 填入用户ID和追踪ID后交给子类补充
     *
     * @return 事件上报的MAP
     */
    public Map<String, Object> toMap() {
        // Each ID is added only when it is non-null. The subclass receives this map and its return
        // value becomes the result, so it decides what finally reaches the report.
        HashMap<String, Object> map = new HashMap<>();
        if (getUserId() != null) {
            map.put(AppHelper.removeMarkers("use(r_i)d"), getUserId());
        }
        if (getTraceId() != null) {
            map.put(AppHelper.removeMarkers("tra(ce_)id"), getTraceId());
        }
        return toMap(map);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Sets succeed to true only when the code equals the value of EventState.SUCCESS; any other
     * code, including a specific failure code, marks the event failed.
     */
    public void setState(int state) {
        this.state = state;
        succeed = state == EventState.SUCCESS.getValue();
    }

    public boolean isSucceed() {
        return succeed;
    }

    public Integer getState() {
        return state;
    }

    public void setSucceed(boolean succeed) {
        // Maps the flag to the SUCCESS or FAILURE code, which overwrites any more specific code
        // set earlier through setState.
        this.state = succeed ? EventState.SUCCESS.getValue() : EventState.FAILURE.getValue();
        this.succeed = succeed;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isFinished() {
        // Finished only when stopTime is strictly later than startTime. With both at their default
        // 0, or with stop equal to start, the event counts as unfinished.
        return stopTime > startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * 获取当前事件的耗时
     *
     * @return 事件耗时
     */
    public long getDuration() {
        // A plain difference with no check: with start 1000 and stop still 0 it returns -1000.
        return stopTime - startTime;
    }

    public List<T> getExtension() {
        return extension;
    }

    public void setExtension(List<T> extension) {
        this.extension = extension;
    }

    public NetworkInfo2 getNetType() {
        return netType;
    }

    public void setNetType(NetworkInfo2 networkType) {
        this.netType = networkType;
    }

    public Boolean getNetConnect() {
        return netConnect;
    }

    public void setNetConnect(Boolean networkConnect) {
        this.netConnect = networkConnect;
    }

    /**
     * 设置是否为NTP时间戳
     *
     * @param isNtpTime 是否为NTP时间戳
     */
    public void setNtpTime(boolean isNtpTime) {
        this.isNtpTime = isNtpTime;
    }

    /**
     * 是否为NTP时间戳
     *
     * @return 是否为NTP时间戳
     */
    public boolean isNtpTime() {
        return isNtpTime;
    }

    /**
     * 附加当前网络状态信息
     */
    public void attachCurrentNetworkInfo() {
        Context context = NimCore.getContext();
        // Sets only this model's netType and netConnect; each extension has its own
        // attachCurrentNetworkInfo.
        this.netType = NetworkInfo2.fromGeneration(NetworkUtil2.getNetworkGeneration(context));
        this.netConnect = NetworkHelper.isConnected(context);
    }

    public BaseEventModel() {

    }

    /**
     * 序列化书函数
     *
     * @param in 序列化数据
     */
    public BaseEventModel(Parcel in) {
        // readFromParcel calls the abstract getCreator from inside this superclass constructor,
        // before any subclass field initializers have run.
        readFromParcel(in);
    }

    /**
     * 从序列化中读取数据
     *
     * @param in 序列化数据
     */
    public void readFromParcel(Parcel in) {
        this.userId = in.readString();
        this.traceId = in.readString();
        this.action = in.readString();
        this.succeed = in.readByte() != 0;
        // readValue lets a null state survive the round trip, which a plain int read could not do.
        this.state = (Integer) in.readValue(Integer.class.getClassLoader());
        this.startTime = in.readLong();
        this.stopTime = in.readLong();
        // getCreator must build the same extension type that writeTypedList wrote.
        this.extension = in.createTypedArrayList(getCreator());
        this.isNtpTime = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writes must stay in the order readFromParcel reads them. netType and netConnect are
        // not written, so after a round trip they keep their field defaults.
        dest.writeString(this.userId);
        dest.writeString(this.traceId);
        dest.writeString(this.action);
        dest.writeByte(this.succeed ? (byte) 1 : (byte) 0);
        dest.writeValue(this.state);
        dest.writeLong(this.startTime);
        dest.writeLong(this.stopTime);
        dest.writeTypedList(this.extension);
        dest.writeByte(this.isNtpTime ? (byte) 1 : (byte) 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseEventModel<?> that = (BaseEventModel<?>) o;
        // Compares eight fields and requires the exact runtime class; isNtpTime, netType and
        // netConnect are not part of equality.
        return succeed == that.succeed
                && startTime == that.startTime
                && stopTime == that.stopTime
                && java.util.Objects.equals(userId, that.userId)
                && java.util.Objects.equals(traceId, that.traceId)
                && java.util.Objects.equals(action, that.action)
                && java.util.Objects.equals(state, that.state)
                && java.util.Objects.equals(extension, that.extension);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(userId, traceId, action, succeed, state, extension, startTime, stopTime);
    }

    /**
     * 事件优先级
     *
     * @return 事件优先级
     */
    public long getPriority() {
        // Always returns the default priority here; subclasses override this method to change it.
        return PRIORITY_DEFAULT;
    }
}
