/*
 * Records timed events by pairing a start call with a finish call under a key made from the event
 * type value and the trace string, then hands each finished EventModel to
 * ApmEventManager.recordEvent. dispatchString and dispatchStringExtension build a model with start
 * time, user, action, trace ID and scope and park it in pendingEvents. dispatchPair and
 * dispatchStringWithExtension take it back out, add description, state, stop time and any extra
 * extension, and record it, or simply drop it when the state is CANCELED. dispatchExtension and
 * dispatchGroupExtension record one-shot events whose start and stop times are equal, while
 * reportEventMap turns a JSON event into an attribute map, adds network details to each extension
 * entry, consults EventFilter and passes what survives to ApmEventTracker.trackEvent.
 */
package com.netease.nimlib.report;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.apm.ApmEventManager;
import com.netease.nimlib.apm.event.ApmEventTracker;
import com.netease.nimlib.apm.model.NetworkInfo2;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.network.NetworkHelper;
import com.netease.nimlib.report.extension.EventExtension;
import com.netease.nimlib.report.filter.EventFilter;
import com.netease.nimlib.report.model.EventModel;
import com.netease.nimlib.report.time.TimeHelper;
import com.netease.nimlib.report.model.EventScope;
import com.netease.nimlib.report.model.EventState;
import com.netease.nimlib.report.model.EventType;
import com.netease.nimlib.util.NetworkUtil2;

import static app.text.AppHelper.removeMarkers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责收集处理 Event 相关内容
 *
 */
public class EventTracker extends TraceReporter {

    /**
     * The holder class builds INSTANCE when it is first initialized, which the JVM does on the
     * first getInstance call, giving lazy creation of the shared tracker without explicit locking.
     */
    public static class SingletonHolder {
        private static final EventTracker INSTANCE = new EventTracker();

        public static EventTracker getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static EventTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Started events waiting for their finishing call, keyed by the event type value joined to the
     * trace string; an entry leaves the map only through dispatchPair, when finished or canceled,
     * and a second start with the same type and trace replaces the first.
     */
    private final Map<String, EventModel> pendingEvents;

    public EventTracker() {
        this.pendingEvents = new HashMap<>();
    }

    /**
     * 用于启动记录一个事件，事件后续需要与 dispatchPair 配对使用
     * @param eventType 配置的事件点对应的类型
     * @param trace 事件的追踪 ID
     * @param eventScope 事件的发起来源
     */
    @Override
    public void dispatchString(EventType eventType, String trace, EventScope eventScope) {
        // Delegates with a null extension, so the started model's extension list is left unset.
        dispatchStringExtension(eventType, trace, eventScope,null);
    }

    /**
     * 用于启动记录一个事件，事件后续需要与 dispatchPair 配对使用
     * @param eventType 配置的事件点对应的类型
     * @param trace 事件的追踪 ID
     * @param eventScope 事件的发起来源
     * @param extension 事件绑定的扩展字段
     */
    @Override
    public void dispatchStringExtension(EventType eventType, String trace, EventScope eventScope, EventExtension extension) {
        try {
            // A null type or empty trace would give no usable pairing key, so no event is started.
            if (eventType == null || TextUtils.isEmpty(trace)) {
                return;
            }
            EventModel eventModel = new EventModel();
            // The NTP choice is stored on the model so dispatchPair takes the stop time from the
            // same clock as the start time, even if the setting changes in between.
            boolean ntp = TimeHelper.isNtpEnabled();
            eventModel.setNtpTime(ntp);
            eventModel.setStartTime(TimeHelper.currentTime(ntp));
            eventModel.setUserId(NimCore.getUserId());
            eventModel.setAction(eventType);
            // The trace ID comes from TraceManager, not from the trace argument; the argument only
            // forms the pairing key.
            eventModel.setTraceId(TraceManager.getInstance().getTraceId());
            eventModel.setScope(eventScope);
            if (extension != null) {
                // A fresh mutable list, so dispatchPair can later append its own extension to it.
                List<EventExtension> extensions = new ArrayList<>();
                extensions.add(extension);
                eventModel.setExtension(extensions);
            }

            Logger.logEvent(removeMarkers("UIE(xce)pti*onE+ven,tMa-nag.er /sta0rtT1rac2kEv3ent4 mo5del6 = ") + eventModel.toMap());

            // Must match the key built in dispatchPair exactly; for example type value 3 and trace
            // abc give 3, the separator, then abc.
            String key = eventType.getValue() + removeMarkers("_") + trace;

            // put replaces any model already pending under the same key, so the earlier start time
            // is lost.
            pendingEvents.put(key, eventModel);
        } catch (Throwable e) {
            // Any failure is logged and swallowed, so starting an event never throws into the
            // caller.
            Logger.logErrorWithException(removeMarkers("UIE(xce)pti*onE+ven,tMa-nag.er"), removeMarkers(" st(art)Tra*ckE+ven,t E-xce.pti/on"), e);
        }
    }

    /**
     * 用于结束记录一个事件，方法名称为空
     * @param type 配置的事件点对应的类型
     * @param trace 事件的追踪 ID
     * @param extension 需要记录的扩展字段
     * @param aState 事件的状态
     */
    @Override
    public void dispatchStringWithExtension(EventType type, String trace, EventExtension extension, EventState aState) {
        // Finishes a pending event exactly like dispatchPair, using the removeMarkers result as
        // the description.
        dispatchPair(type, trace, removeMarkers(""), extension, aState);
    }

    /**
     * 用于记录一对配对的事件
     * @param type 配置的事件点对应的类型
     * @param trace 事件的追踪 ID
     * @param method 事件的方法名称
     * @param extension 需要记录的扩展字段
     * @param state 事件的状态
     */
    @Override
    public void dispatchPair(EventType type, String trace, String method, EventExtension extension, EventState state) {
        try {
            // Without type, trace or state there is neither a key to look up nor an outcome to
            // record, so the call is ignored.
            if (type == null || TextUtils.isEmpty(trace) || state == null) {
                return;
            }

            Logger.logEvent(removeMarkers("UIE(xce)pti*onE+ven,tMa-nag.er /sto0pTr1ack2Eve3nt 4sta5te 6= ") + state);

            // Canceling discards the pending model without recording it, so a later finish call
            // for the same key finds nothing.
            if (state == EventState.CANCELED) {
                String key = type.getValue() + removeMarkers("_") + trace;

                pendingEvents.remove(key);

                return;
            }

            String key = type.getValue() + removeMarkers("_") + trace;

            // remove both fetches and clears the entry, so a repeated finish for the same key
            // stops at the null check below and the event is recorded once.
            EventModel eventModel = pendingEvents.remove(key);

            // A finish with no matching start, such as an unknown trace or one already finished or
            // canceled, is ignored.
            if (eventModel == null) {
                return;
            }

            if (eventModel.getAction() == null) {
                eventModel.setAction(type);
            }

            eventModel.setDescription(method);
            eventModel.setState(state.getValue());
            // Uses the clock choice saved at start so start and stop share one time base.
            eventModel.setStopTime(TimeHelper.currentTime(eventModel.isNtpTime()));

            if (extension != null) {
                // Appends to any list set at start, so an event given extensions at both start and
                // finish carries both, the start one first.
                List<EventExtension> extensionList = eventModel.getExtension();

                if (extensionList == null) {
                    extensionList = new ArrayList<>();
                    eventModel.setExtension(extensionList);
                }

                extensionList.add(extension);
            }

            ApmEventManager.recordEvent(eventModel.getEventKey(), eventModel);
        } catch (Throwable e) {
            Logger.logErrorWithException(removeMarkers("UIE(xce)pti*onE+ven,tMa-nag.er"), removeMarkers(" st(opT)rac*kEv+ent, Ex-cep.tio/n"), e);
        }
    }

    /**
     * 用于记录一个没有开始节点的事件，使用默认的事件来源
     * @param aType 配置的事件点对应的类型
     * @param extension 需要记录的扩展字段
     * @param state 事件的状态
     */
    @Override
    public void dispatchExtension(EventType aType, EventExtension extension, EventState state) {
        // Same as dispatchGroupExtension with EventScope.DEFAULT as the scope.
        dispatchGroupExtension(aType, EventScope.DEFAULT, extension, state);
    }

    /**
     * 用于记录一个没有开始节点的事件
     * @param aType 配置的事件点对应的类型
     * @param extension 需要记录的扩展字段
     * @param state 事件的状态
     * @param groupId 事件的发起来源
     */
    @Override
    public void dispatchGroupExtension(EventType aType, EventScope groupId, EventExtension extension, EventState state) {
        // This check sits outside the try, so a null type or state returns before anything is
        // logged.
        if (aType == null || state == null) {
            return;
        }

        try {
            Logger.logEvent(removeMarkers("UIE(xce)pti*onE+ven,tMa-nag.er /rec0ord1Tra2ckE3ven4t s5tat6e =7 ") + state);

            // Canceled one-shot events are logged above but never recorded.
            if (state == EventState.CANCELED) {
                return;
            }

            EventModel eventModel = new EventModel();
            boolean ntp = TimeHelper.isNtpEnabled();
            eventModel.setNtpTime(ntp);
            // One timestamp serves as both start and stop, so these events always have zero
            // elapsed time.
            long now = TimeHelper.currentTime(ntp);
            eventModel.setStartTime(now);
            eventModel.setUserId(NimCore.getUserId());
            eventModel.setAction(aType);
            eventModel.setTraceId(TraceManager.getInstance().getTraceId());
            eventModel.setState(state.getValue());
            eventModel.setStopTime(now);
            eventModel.setScope(groupId);
            if (extension != null) {
                List<EventExtension> extensions = eventModel.getExtension();
                if (extensions == null) {
                    extensions = new ArrayList<>();
                    eventModel.setExtension(extensions);
                }
                extensions.add(extension);
            }
            ApmEventManager.recordEvent(eventModel.getEventKey(), eventModel);
        } catch (Throwable e) {
            Logger.logErrorWithException(removeMarkers("UIE(xce)pti*onE+ven,tMa-nag.er"), removeMarkers(" re(cor)dTr*ack+Eve,nt -Exc.ept/ion"), e);
        }
    }

    /**
     * Records an already built model as it is, without adding time, user or trace fields; a null
     * event fails inside the try and is only logged.
     */
    public void pushEvent(EventModel event) {
        try {
            ApmEventManager.recordEvent(event.getEventKey(), event);
        } catch (Throwable e) {
            Logger.logErrorWithException(removeMarkers("UIE(xce)pti*onE+ven,tMa-nag.er"), removeMarkers("rec(eiv)ePu*shE+ven,t E-xce.pti/on"), e);
        }
    }

    /**
     * Builds the attribute map for an exceptions-style JSON event; a null map is ignored.
     */
    public void reportEventMap(JSONObject map) {
        if (map == null) {
            return;
        }

        try {
            // Common
            String userId = NimCore.getUserId();
            // Session fields are added only when non-null, so the map may lack user or trace
            // entries.
            String traceId = TraceManager.getInstance().getTraceId();

            HashMap<String, Object> attributes = new HashMap<>();

            if (userId != null) {
                attributes.put(removeMarkers("use(r_i)d"), userId);
            }

            if (traceId != null) {
                attributes.put(removeMarkers("tra(ce_)id"), traceId);
            }

            // optString yields a non-null default for a missing key, so action is always put into
            // the map and can be compared by value below.
            String action = map.optString(removeMarkers("act(ion"));

            attributes.put(removeMarkers("act(ion"), action);

            // optLong and optInt give 0 for missing or unparsable values, so these three fields
            // are always present.
            attributes.put(removeMarkers("sta(rt_)tim*e"), map.optLong(removeMarkers("sta(rt_)tim*e")));
            attributes.put(removeMarkers("dur(ati)on"), map.optLong(removeMarkers("dur(ati)on")));
            attributes.put(removeMarkers("sta(te"), map.optInt(removeMarkers("sta(te")));

            // The process ID is copied only when the key exists in the input.
            if (map.has(removeMarkers("pro(ces)s_i*d"))) {
                attributes.put(removeMarkers("pro(ces)s_i*d"), map.optString(removeMarkers("pro(ces)s_i*d")));
            }

            // Defaults to -1 when absent and any negative code is left out of the map; the same
            // value also decides the relogin case below.
            int scopeCode = map.optInt(removeMarkers("exc(ept)ion*_se+rvi,ce"), -1);

            if (scopeCode >= 0) {
                attributes.put(removeMarkers("exc(ept)ion*_se+rvi,ce"), scopeCode);
            }

            // 部分动作上报时附带 expectedSpendTime
            long expectedSpendTime = 0L;
            // action is a string, so enum values are turned into strings before comparing; only
            // link or reconnect actions, or a login whose scope code exceeds
            // EventScope.DEFAULT.getValue(), get 10000 as expected spend time, and every other
            // action keeps 0.
            boolean reconnect = Objects.equals(action, String.valueOf(EventType.LINK.getValue())) || Objects.equals(action, String.valueOf(EventType.RECONNECT.getValue()));
            boolean relogin = (Objects.equals(action, String.valueOf(EventType.LOGIN.getValue())) && scopeCode > EventScope.DEFAULT.getValue());
            if (reconnect || relogin) {
                expectedSpendTime = 10000L;
            }


            JSONArray extensionJSONArray = map.optJSONArray(removeMarkers("ext(ens)ion"));
            JSONArray newExtensionJsonArray = null;

            // Network type and connectivity are looked up once and shared by every extension
            // entry.
            if (extensionJSONArray != null && extensionJSONArray.length() > 0) {
                // Optional
                Context context = NimCore.getContext();
                NetworkInfo2 networkInfo2 = NetworkInfo2.fromGeneration(NetworkUtil2.getNetworkGeneration(context));
                Boolean connected = NetworkHelper.isNetworkAvailable(context);

                newExtensionJsonArray = new JSONArray();

                for (int i = 0; i < extensionJSONArray.length(); ++i) {
                    // optJSONObject returns the array's own element, so the input objects are
                    // modified in place; non-object entries are skipped.
                    JSONObject extensionJSONObject = extensionJSONArray.optJSONObject(i);
                    if (extensionJSONObject != null) {
                        // net type is added only when fromGeneration maps the current generation
                        // to a value.
                        if (networkInfo2 != null) {
                            extensionJSONObject.put(removeMarkers("net(_ty)pe"), networkInfo2.getValue());
                        }

                        extensionJSONObject.put(removeMarkers("net(_co)nne*ct"), connected);

                        newExtensionJsonArray.put(extensionJSONObject);
                    }
                }
            }

            // If every entry was skipped the new array is empty and no extension attribute is
            // added.
            if (newExtensionJsonArray != null && newExtensionJsonArray.length() > 0) {
                attributes.put(removeMarkers("ext(ens)ion"), newExtensionJsonArray);
            }

            final String eventKey = removeMarkers("exc(ept)ion*s");

            // When the filter returns true the event is only logged and not tracked.
            if (EventFilter.getInstance().filterByEvent(eventKey, attributes)) {
                Logger.logEvent(removeMarkers("fil(ter) re*cor+dEv,ent- ev.ent/Key0 = 1exc2ept3ion4s, 5map6 = ") + attributes);
                return;
            }

            Logger.logEvent(removeMarkers("rec(eiv)eEv*ent+Str,ing- ma.p =/ ") + attributes);

            // Hands over the expected spend time worked out above, 0 unless the action matched.
            ApmEventTracker.getInstance().trackEvent(eventKey, attributes, expectedSpendTime);
        } catch (Throwable e) {
            // Any failure is logged and swallowed so reporting never throws into the caller.
            Logger.logErrorWithException(removeMarkers("UIE(xce)pti*onE+ven,tMa-nag.er"), removeMarkers("rec(eiv)ePu*shE+ven,t E-xce.pti/on"), e);
        }
    }
}
