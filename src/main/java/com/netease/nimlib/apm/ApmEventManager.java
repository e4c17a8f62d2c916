/*
 * Static entry point for the apm event pipeline. The lifecycle and configuration calls forward to
 * the ApmEventTracker singleton and its config. recordEvent screens a model through EventFilter,
 * turns it into a map and passes it with its priority to the tracker. Two generic helpers merge
 * extension lists on BaseEventModel objects. They append an entry only when no non-null entry
 * already in the list reports isSame for it.
 */
package com.netease.nimlib.apm;

import android.content.Context;

import com.netease.nimlib.apm.event.ApmEventTracker;
import com.netease.nimlib.apm.event.filter.EventFilterRule;
import com.netease.nimlib.apm.listener.EventListener2;
import com.netease.nimlib.apm.model.BaseEventExtension;
import com.netease.nimlib.apm.model.BaseEventModel;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.report.filter.EventFilter;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * apm模块事件管理类
 */
public class ApmEventManager {

    private static Map<String, BaseEventModel<? extends BaseEventExtension>> eventMap = new ConcurrentHashMap<>();
    private static EventListener2 listener = null;
    private static List<String> eventKeys = new LinkedList<>();
    private static final Object lock = new Object();

    /**
     * 对外提供监听器设置
     */
    public static void setListener(EventListener2 eventListener2) {
        listener = eventListener2;
    }

    /**
     * 开始上报
     */
    public static void startReporting() {
        ApmEventTracker.getInstance().start();
    }

    /**
     * 停止上报
     */
    public static void stopReporting() {
        ApmEventTracker.getInstance().stop();
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        ApmEventTracker.getInstance().init(context);
    }

    /**
     * 添加全局参数
     *
     * @param params 参数map
     */
    public static void setGlobalParams(Map<String, String> params, Map<String, Object> innerParams) {
        ApmEventTracker.getConfig().setCommonParams(params);
        ApmEventTracker.getConfig().setExtraParams(innerParams);
    }

    /**
     * 添加一个参数到全局
     *
     * @param key   键
     * @param value 值
     */
    public static void putParam(String key, Object value) {
        // Writes go straight into the map returned by the config. When the config holds no
        // extra-params map, the call is dropped without effect.
        Map<String, Object> globalParams = ApmEventTracker.getConfig().getExtraParams();
        if (globalParams == null) {
            return;
        }
        globalParams.put(key, value);
    }

    /**
     * 批量添加参数到全局
     *
     * @param map 参数
     */
    public static void putParams(Map<String, Object> map) {
        Map<String, Object> globalParams = ApmEventTracker.getConfig().getExtraParams();
        if (globalParams == null) {
            return;
        }
        // map must be non-null, since keySet is called on it unguarded. Each entry overwrites any
        // global value under the same key.
        for (String key : map.keySet()) {
            globalParams.put(key, map.get(key));
        }
    }

    /**
     * 设置过滤规则
     *
     * @param rule 过滤规则
     */
    public static void setEventFilter(EventFilterRule rule) {
        ApmEventTracker.getConfig().setFilterRule(rule);
    }

    /**
     * 手动刷新
     */
    public static void flushEvents() {
        ApmEventTracker.getInstance().flush();
    }

    /**
     * Adds trackExtension to the event's extension list unless an equal entry is already there,
     * and creates the list when the event has none. A null event or a null extension makes the
     * call a no-op.
     */
    public static <T extends BaseEventExtension> void updateTrackExtension(BaseEventModel<T> event, T trackExtension) {
        if (event == null) {
            return;
        }
        if (trackExtension == null) {
            return;
        }
        com.netease.nimlib.log.Logger.logInfo(AppHelper.removeMarkers("upd(ate)Tra*ckE+ven,tEx-ten.sio/n e0ven1tKe2y =3 ") + event.getEventKey() + AppHelper.removeMarkers(",ex(ten)sio*n =+ ") + trackExtension.toMap());
        List<T> ext = event.getExtension();
        if (ext == null) {
            ext = new ArrayList<>();
            event.setExtension(ext);
        }
        // An empty list takes the entry directly. Otherwise the scan returns early on the first
        // non-null entry whose isSame accepts the new one: with list [A], if A.isSame(B) is true
        // the list stays [A], and otherwise it becomes [A, B].
        if (ext.size() == 0) {
            ext.add(trackExtension);
        } else {
            for (T extension : ext) {
                if (extension != null && extension.isSame(trackExtension)) {
                    return;
                }
            }
            ext.add(trackExtension);
        }

    }

    /**
     * Overwrites the target's user id, action and success flag with the source's values, then
     * appends the source extensions that match none of the target's. A null target is a no-op.
     * source must be non-null, because its getters are called unguarded.
     */
    public static <T extends BaseEventExtension> void mergeEvent(BaseEventModel<T> target, BaseEventModel<T> source) {
        if (target == null) {
            return;
        }
        target.setUserId(source.getUserId());
        target.setAction(source.getAction());
        target.setSucceed(source.isSucceed());

        List<T> targetExtension = target.getExtension();
        if (targetExtension == null) {
            targetExtension = new ArrayList<>();
            target.setExtension(targetExtension);
        }
        // New entries are buffered and added after the scan, so each is compared only against the
        // target's original entries. With target [A] and source [A2, B, B2], where A2 is the same
        // as A and B2 the same as B, the target ends as [A, B, B2].
        ArrayList<T> temp = new ArrayList<>();
        List<T> extension = source.getExtension();
        if (extension != null) {
            for (T trackExtension : extension) {
                boolean exist = false;
                for (T te : targetExtension) {
                    if (te != null && te.isSame(trackExtension)) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    temp.add(trackExtension);
                }
            }
            if (temp.size() > 0) {
                targetExtension.addAll(temp);
            }
        }
    }

    /**
     * 记录事件
     *  @param eventKey 事件key
     * @param model    事件实体
     */
    public static void recordEvent(String eventKey, BaseEventModel<? extends BaseEventExtension> model) {
        if (model == null) {
            return;
        }
        // A true result from the filter drops the event after logging it, and nothing reaches the
        // tracker.
        if (EventFilter.getInstance().filter(model)) {
            Logger.logInfo(AppHelper.removeMarkers("fil(ter) re*cor+dEv,ent- ev.ent/Key0 = ") + eventKey + AppHelper.removeMarkers(", m(ap )= ") + model.toMap());
            return;
        }
        // The map is built once and reused for both the log line and the tracker call.
        Map<String, Object> params = model.toMap();
        Logger.logInfo(AppHelper.removeMarkers("rec(ord)Eve*nt +eve,ntK-ey .= ") + eventKey + AppHelper.removeMarkers(",ev(ent)Mod*el += ") + params);
        ApmEventTracker.getInstance().record(eventKey, params, model.getPriority());
    }
}
