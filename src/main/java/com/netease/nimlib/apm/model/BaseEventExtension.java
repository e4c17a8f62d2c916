/*
 * Base for extra event data that takes a snapshot of shared context when it is created: recent
 * foreground/background switches, system network states, link properties, and two binder-death
 * record arrays from EventQueue. Calling attachCurrentNetworkInfo then adds the network type,
 * connectivity and the two capability flags. The data crosses processes through writeToParcel and
 * readFromParcel, which share one field order. It leaves the process as a flat map from toMap,
 * with the context nested as one JSON object built by getBaseContext.
 */
package com.netease.nimlib.apm.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.app.background.AppBackgroundInfo;
import com.netease.nimlib.apm.appinfo.AppBackgroundInfoJson;
import com.netease.nimlib.ipc.queue.EventQueue;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.network.LinkPropertiesManager;
import com.netease.nimlib.network.NetworkHelper;
import com.netease.nimlib.network.NetworkManager;
import com.netease.nimlib.network.info.LinkPropertiesInfo;
import com.netease.nimlib.network.info.NetworkState;
import com.netease.nimlib.report.time.TimeHelper;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.NetworkUtil2;
import com.netease.nimlib.util.StringUtil2;

import app.text.AppHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseEventExtension implements Parcelable, Serializable {

    private static final String TAG = "BaseEventExtension";

    public static final String KEY_DETECT_TASK_ID = "detect_task_id";                       // 当前检测任务ID
    public static final String KEY_NET_TYPE = "net_type";                                   // 当前网络类型
    public static final String KEY_NET_CONNECT = "net_connect";                             // 网络是否联通
    public static final String KEY_NET_VALIDATED = "net_validated";                         // 网络验证状态
    public static final String KEY_NET_INTERNET = "net_internet";                           // 网络能力是否正常
    public static final String KEY_BASE_CONTEXT = "base_context";                           // 事件上下文
    public static final String KEY_BASE_CONTEXT_FOREBACKGROUND = "forebackground";          // 前后台信息段
    public static final String KEY_BASE_CONTEXT_FOREBACKGROUND_TIME = "time";               // 前后台切换时间点
    public static final String KEY_BASE_CONTEXT_FOREBACKGROUND_FOREGROUND = "foreground";   // 前后台切换状态：true=前台，false=后台
    public static final String KEY_BASE_CONTEXT_NETWORK_INFOS = "network_infos";            // 系统网络状态序列
    public static final String KEY_BASE_CONTEXT_LINK_PROPERTIES = "link_properties";        // 系统链路属性列表
    public static final String KEY_BASE_CONTEXT_UI_BINDER_DEAD_EVENTS = "ui_binder_dead_events";  // 应用UI通道IPC死亡事件序列
    public static final String KEY_BASE_CONTEXT_PUSH_BINDER_DEAD_EVENTS = "push_binder_dead_events"; // 远程PUSH进程IPC通道死亡事件序列

    private NetworkInfo2 netType = NetworkInfo2.UNKNOWN;      // 当前网络类型
    private Boolean netConnect = null;                        // 网络是否联通
    /**
     * This flag and netCapabilityInternet are set only by attachCurrentNetworkInfo and used only
     * by toMap; the parcel methods, equals and hashCode do not include them.
     */
    private Boolean netCapabilityValidated = null;            // 系统级网络能力验证状态
    private Boolean netCapabilityInternet = null;             // 系统级网络能力是否联通
    private String detectTaskId = null;                       // 当前检测任务ID

    // 公共上下文
    private List<AppBackgroundInfo> contextRecentForebackgroundHistory; // 前后台切换信息
    private List<NetworkState> contextNetworkInfos;            // 系统网络状态序列
    private List<LinkPropertiesInfo> recentLinkProperties;     // 系统链路属性列表
    private JSONArray contextUiBinderDeadEvents;               // 应用UI通道IPC死亡事件序列
    private JSONArray contextPushBinderDeadEvents;             // 远程PUSH进程IPC通道死亡事件序列

    /**
     * 构造函数
     */
    public BaseEventExtension() {
        super();

        // 公共上下文信息收集
        this.contextRecentForebackgroundHistory = AppForegroundWatcherCompat.getForegroundHistory(TimeHelper.isNtpTime());
        this.contextNetworkInfos = NetworkManager.getInstance().getNetworkInfos();
        this.recentLinkProperties = LinkPropertiesManager.getInstance().getLinkProperties();
        this.contextUiBinderDeadEvents = EventQueue.getLocalRecords();
        this.contextPushBinderDeadEvents = EventQueue.getRemoteRecords();
    }

    /**
     * 获取当前网络类型
     *
     * @return 当前网络类型
     */
    public NetworkInfo2 getNetType() {
        return netType;
    }

    /**
     * 设置当前网络类型
     *
     * @param netType 当前网络类型
     */
    public void setNetType(NetworkInfo2 netType) {
        this.netType = netType;
    }

    /**
     * 获取网络是否联通
     *
     * @return 网络是否联通
     */
    public Boolean getNetConnect() {
        return netConnect;
    }

    /**
     * 设置网络是否联通
     *
     * @param connected 网络是否联通
     */
    public void setNetConnect(Boolean connected) {
        this.netConnect = connected;
    }

    /**
     * 获取当前任务ID
     *
     * @return 当前任务ID
     */
    public String getDetectTaskId() {
        return detectTaskId;
    }

    /**
     * 设置当前任务ID
     *
     * @param detectTaskId 任务ID
     */
    public void setDetectTaskId(String detectTaskId) {
        this.detectTaskId = detectTaskId;
    }

    /**
     * 附加当前网络状态信息
     */
    public void attachCurrentNetworkInfo() {
        Context context = NimCore.getContext();
        // The network generation reported by NetworkUtil2 is mapped to a NetworkInfo2 value; the
        // two capability flags come from NetworkHelper without a Context.
        this.netType = NetworkInfo2.fromGeneration(NetworkUtil2.getNetworkGeneration(context));
        this.netConnect = NetworkHelper.isConnected(context);
        this.netCapabilityValidated = NetworkHelper.isCapabilityValidated();
        this.netCapabilityInternet = NetworkHelper.isCapabilityInternet();
    }

    /**
     * 与另一事件进行相似比较
     *
     * @param other 另一事件
     * @return true=相似，false=不相似
     */
    public boolean isSame(BaseEventExtension other) {
        // A null other is never similar. This check has no class test and leaves out
        // recentLinkProperties, so extensions of different classes, or with different link
        // property lists, are still similar when every other compared field matches.
        if (other == null) {
            return false;
        }
        if (this.equals(other)) {
            return true;
        }
        boolean same = Objects.equals(this.netType, other.netType)
                && Objects.equals(this.netConnect, other.netConnect)
                && Objects.equals(this.detectTaskId, other.detectTaskId)
                && CollectionUtils.isEqual(this.contextRecentForebackgroundHistory, other.contextRecentForebackgroundHistory)
                && CollectionUtils.isEqual(this.contextNetworkInfos, other.contextNetworkInfos)
                && Objects.equals(jsonArrayKey(this.contextUiBinderDeadEvents), jsonArrayKey(other.contextUiBinderDeadEvents))
                && Objects.equals(jsonArrayKey(this.contextPushBinderDeadEvents), jsonArrayKey(other.contextPushBinderDeadEvents));
        return same;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same runtime class, so a subclass instance never equals an instance
        // of another class, even with identical fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseEventExtension other = (BaseEventExtension) obj;
        return Objects.equals(this.netType, other.netType)
                && Objects.equals(this.netConnect, other.netConnect)
                && Objects.equals(this.detectTaskId, other.detectTaskId)
                && CollectionUtils.isEqual(this.contextRecentForebackgroundHistory, other.contextRecentForebackgroundHistory)
                && CollectionUtils.isEqual(this.contextNetworkInfos, other.contextNetworkInfos)
                && CollectionUtils.isEqual(this.recentLinkProperties, other.recentLinkProperties)
                && Objects.equals(jsonArrayKey(this.contextUiBinderDeadEvents), jsonArrayKey(other.contextUiBinderDeadEvents))
                && Objects.equals(jsonArrayKey(this.contextPushBinderDeadEvents), jsonArrayKey(other.contextPushBinderDeadEvents));
    }

    @Override
    public int hashCode() {
        // Hashes the same eight values that equals compares, with the two JSON arrays taken as
        // their string forms.
        return Objects.hash(
                this.netType,
                this.netConnect,
                this.detectTaskId,
                this.contextRecentForebackgroundHistory,
                this.contextNetworkInfos,
                this.recentLinkProperties,
                jsonArrayKey(this.contextUiBinderDeadEvents),
                jsonArrayKey(this.contextPushBinderDeadEvents)
        );
    }

    /**
     * Lets the arrays be compared and hashed by their serialized text, so two arrays with the same
     * content match; null maps to null, so two missing arrays also match.
     */
    private static String jsonArrayKey(JSONArray array) {
        return array == null ? null : array.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        // A null netType is written as the value of UNKNOWN. netConnect is written as one byte,
        // where null and false both become 0, so a null netConnect reads back as false.
        dest.writeInt((this.netType == null ? NetworkInfo2.UNKNOWN : this.netType).getValue());
        dest.writeByte(Boolean.TRUE.equals(this.netConnect) ? (byte) 1 : (byte) 0);
        dest.writeString(this.detectTaskId);
        // This write order is the parcel format: readFromParcel reads the same eight values in the
        // same order, so a field added here must be read there at the same position.
        dest.writeTypedList(this.contextRecentForebackgroundHistory);
        dest.writeTypedList(this.contextNetworkInfos);
        dest.writeTypedList(this.recentLinkProperties);
        // The binder-death arrays are written as JSON text and parsed back in readFromParcel.
        dest.writeString(this.contextUiBinderDeadEvents == null ? AppHelper.removeMarkers("") : this.contextUiBinderDeadEvents.toString());
        dest.writeString(this.contextPushBinderDeadEvents == null ? AppHelper.removeMarkers("") : this.contextPushBinderDeadEvents.toString());
    }

    /**
     * 从序列化中读
     *
     * @param in 序列化数据
     */
    public void readFromParcel(Parcel in) {
        this.netType = NetworkInfo2.fromValue(in.readInt());
        this.netConnect = in.readByte() > 0;
        this.detectTaskId = in.readString();
        this.contextRecentForebackgroundHistory = in.createTypedArrayList(AppBackgroundInfo.CREATOR);
        this.contextNetworkInfos = in.createTypedArrayList(NetworkState.CREATOR);
        this.recentLinkProperties = in.createTypedArrayList(LinkPropertiesInfo.CREATOR);
        String uiBinderDeadEventsJson = in.readString();
        String pushBinderDeadEventsJson = in.readString();
        // Only non-empty strings are parsed; a null or empty string leaves the field as it was,
        // such as the snapshot taken by the constructor. A parse failure is logged and skips the
        // rest of the block, so a malformed first array also leaves the second unparsed.
        try {
            if (StringUtil2.isNotEmpty((CharSequence) uiBinderDeadEventsJson)) {
                this.contextUiBinderDeadEvents = new JSONArray(uiBinderDeadEventsJson);
            }
            if (StringUtil2.isNotEmpty((CharSequence) pushBinderDeadEventsJson)) {
                this.contextPushBinderDeadEvents = new JSONArray(pushBinderDeadEventsJson);
            }
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Bas(eEv)ent*Ext+ens,ion"),
                    AppHelper.removeMarkers("rea(d b)ind*er +dea,d e-ven.ts /fro0m p1arc2el 3fai4led5. "), e);
        }
    }

    /**
     * 转成MAP
     *
     * @return 事件额外属性
     */
    public Map<String, Object> toMap() {
        // Each entry is added only when its value is non-null, so a consumer must read a missing
        // key as unknown. netType is stored as its int value rather than as the enum.
        Map<String, Object> extension = new HashMap<>();
        if (this.netType != null) {
            extension.put(AppHelper.removeMarkers("net(_ty)pe"), this.netType.getValue());
        }
        if (this.netConnect != null) {
            extension.put(AppHelper.removeMarkers("net(_co)nne*ct"), this.netConnect);
        }
        if (this.netCapabilityValidated != null) {
            extension.put(AppHelper.removeMarkers("net(_va)lid*ate+d"), this.netCapabilityValidated);
        }
        if (this.netCapabilityInternet != null) {
            extension.put(AppHelper.removeMarkers("net(_in)ter*net"), this.netCapabilityInternet);
        }
        if (this.detectTaskId != null) {
            extension.put(AppHelper.removeMarkers("det(ect)_ta*sk_+id"), this.detectTaskId);
        }
        // The whole shared context is nested under one key as a single JSONObject instead of being
        // spread into the flat map.
        JSONObject baseContext = getBaseContext();
        if (baseContext != null) {
            extension.put(AppHelper.removeMarkers("bas(e_c)ont*ext"), baseContext);
        }
        return extension;
    }

    /**
     * 获取公共上下文信息
     *
     * @return 公共上下文信息，json格式
     */
    public JSONObject getBaseContext() {
        // Each section is added only when its source is non-null. The list sections are converted
        // with the NTP flag read at this call, not the flag at capture time.
        JSONObject object = new JSONObject();
        try {
            // 最近切换到前后台信息
            if (this.contextRecentForebackgroundHistory != null) {
                object.put(AppHelper.removeMarkers("for(eba)ckg*rou+nd"), AppBackgroundInfoJson.toJsonArray(this.contextRecentForebackgroundHistory));
            }
            // 上下文网络信息
            if (this.contextNetworkInfos != null) {
                boolean isNtpTime = TimeHelper.isNtpTime();
                object.put(AppHelper.removeMarkers("net(wor)k_i*nfo+s"), NetworkState.toJsonArray(isNtpTime, this.contextNetworkInfos));
            }
            // 当前链路上的属性
            if (this.recentLinkProperties != null) {
                boolean isNtpTime = TimeHelper.isNtpTime();
                object.put(AppHelper.removeMarkers("lin(k_p)rop*ert+ies"), LinkPropertiesInfo.toJsonArray(isNtpTime, this.recentLinkProperties));
            }
            // 应用UI通道远程IPC调用死亡事件
            if (this.contextUiBinderDeadEvents != null) {
                object.put(AppHelper.removeMarkers("ui_(bin)der*_de+ad_,eve-nts"), this.contextUiBinderDeadEvents);
            }
            // 远程PUSH进程IPC通道死亡事件
            if (this.contextPushBinderDeadEvents != null) {
                object.put(AppHelper.removeMarkers("pus(h_b)ind*er_+dea,d_e-ven.ts"), this.contextPushBinderDeadEvents);
            }
        } catch (Exception e) {
            Logger.logVerbose(AppHelper.removeMarkers("Bas(eEv)ent*Ext+ens,ion"),
                    AppHelper.removeMarkers("Bas(eEv)ent*Ext+ens,ion- to.Jso/n e0rro1r. ") + e);
        }
        return object;
    }
}
