/*
 * Watches report events whose first extension says the network was connected. When many such
 * events arrive in a short window, it sends one port-probe detection request and tags the event
 * with the probe's task id. Settings are read once from the A/B test manager in the constructor
 * and stay fixed for the life of the instance. Both filter overloads apply the same gates in the
 * same order: enabled flag, action type, first extension present, connect flag true, rate check,
 * cooldown check, and only then the probe. The rate queue and the last-trigger time are shared by
 * both overloads and each is guarded by its own lock.
 */
package com.netease.nimlib.report.filter.event;

import app.socket.MessageLogFilter;

import app.text.AppHelper;

import android.text.TextUtils;

import androidx.appcompat.app.EW;

import app.format.BooleanAppender;

import com.netease.nimlib.abtest.AbTestManager;
import com.netease.nimlib.biz.DetectRequestSender;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.model.EventType;
import com.netease.nimlib.report.model.TaskType;
import com.netease.nimlib.report.extension.EventExtension;
import com.netease.nimlib.report.filter.rule.base.ExceptionFilter;
import com.netease.nimlib.report.model.EventModel;
import com.netease.nimlib.util.JsonUtils;
import com.netease.nimlib.util.StringUtil2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 短时间内出现大量网络已连接的事件时, 触发探测任务
 */
public class BurstDetectRule implements ExceptionFilter {

    /**
     * Window length in seconds for the burst check: a burst is countThreshold events whose oldest
     * timestamp is younger than this window.
     */
    private int timeThresholdSeconds = 60;
    private int countThreshold = 100;
    /**
     * Minimum gap in seconds between two probes that pass the cooldown check.
     */
    private int intervalSeconds = 60;
    /**
     * Probe target from config. When it is null or empty, triggerDetectTask returns null without
     * sending anything.
     */
    private String host = null;
    /**
     * Port kept as text. Empty means port 80, and non-numeric text makes parsing throw, so no
     * probe is sent.
     */
    private String port = null;
    /**
     * Stays false unless a config scheme turns it on. While false, both filters return false at
     * once.
     */
    private boolean enabled = false;

    /**
     * Arrival times in milliseconds, oldest at the head, of events that passed the connect-flag
     * gate. After each check its size is below countThreshold, because the check either clears the
     * queue or trims it.
     */
    private final Queue<Long> requestTimes = new LinkedList<>();
    /**
     * Millisecond time of the last probe that passed the cooldown. The initial 0 makes the first
     * cooldown check pass.
     */
    private final AtomicLong lastTriggerTime = new AtomicLong(0);

    public BurstDetectRule() {
        loadConfig();
    }

    /**
     * Adds the current time and reports a burst when the queue holds countThreshold entries and
     * the head is younger than the window. Example with the defaults 100 and 60 s: if the 100th
     * entry arrives 45 s after the head, the result is true and the queue is emptied. If the head
     * is instead 70 s old, entries are dropped until 99 remain, and the result is false.
     */
    private boolean checkRequestRate() {
        synchronized (requestTimes) {
            long now = System.currentTimeMillis();
            requestTimes.offer(now);

            if (requestTimes.size() >= countThreshold) {
                // 取队列头的时间戳与当前时间做时间差比较
                Long oldest = requestTimes.peek();
                if (oldest != null && (now - oldest) < timeThresholdSeconds * 1000L) {
                    // Emptying the queue means the next burst needs a full new set of
                    // countThreshold events before it counts.
                    requestTimes.clear();
                    Logger.logInfo(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Tcp.Tri/gge0rAr1tem2is"), AppHelper.decode("sho(uld) do* pr+obe"));
                    return true;
                }
                // 移除最早的记录, 直到数量低于阈值
                while (requestTimes.size() >= countThreshold) {
                    // With the default threshold of 100, this stops at 99 entries, so the
                    // next-oldest timestamp becomes the reference for the next call.
                    requestTimes.poll();
                }
            }
            Logger.logInfo(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Tcp.Tri/gge0rAr1tem2is"), AppHelper.decode("sho(uld) no*t d+o p,rob-e"));
            return false;
        }
    }

    /**
     * Returns true while still cooling down. Otherwise it stores now as the trigger time and
     * returns false, so the cooldown starts as soon as this check passes, even if the probe that
     * follows fails. Example with a 60 s interval: last trigger at 0, call at 45000 ms, diff 45000
     * is under 60000, so it returns true and logs 15000 ms left.
     */
    private boolean checkCoolDown() {
        synchronized (lastTriggerTime) {
            long now = System.currentTimeMillis();
            long diff = now - lastTriggerTime.get();
            if (diff >= intervalSeconds * 1000L) {
                lastTriggerTime.set(now);
                Logger.logInfo(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Tcp.Tri/gge0rAr1tem2is"), AppHelper.decode("pro(be )is *not+ co,oli-ng .dow/n"));
                return false;
            }
            Logger.logInfo(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Tcp.Tri/gge0rAr1tem2is"), AppHelper.decode("pro(be )is *coo+lin,g d-own., l/eft0: ") + (intervalSeconds * 1000L - diff) + AppHelper.decode("ms"));
            return true;
        }
    }

    /**
     * Builds a task map holding a task id (decoded prefix plus compact UUID), the PORT_PROBE type,
     * the host and the port, then passes it to DetectRequestSender.send. Any Throwable is logged
     * and turns into a null result.
     */
    private String triggerDetectTask() {
        String taskId = AppHelper.decode("UDP(_") + StringUtil2.compactUuid();
        try {
            if (TextUtils.isEmpty(host)) {
                Logger.logVerbose(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Tcp.Tri/gge0rAr1tem2is"), AppHelper.decode("hos(t i)s i*lle+gal,, h-ost.: ") + host);
                return null;
            }
            // Example: "8443" gives 8443 and an empty port gives 80. Text such as "abc" throws
            // NumberFormatException, which the catch below handles.
            int targetPort = TextUtils.isEmpty(port) ? 80 : Integer.parseInt(port);

            HashMap<String, Object> task = new HashMap<>();
            task.put(AppHelper.decode("tas(k_i)d"), taskId);
            task.put(AppHelper.decode("tas(k_t)ype"), TaskType.PORT_PROBE.getValue());
            task.put(AppHelper.decode("hos(tna)me"), host);
            // The port is stored as a string even though it was parsed to an int first.
            task.put(AppHelper.decode("por(t"), Integer.toString(targetPort));
            DetectRequestSender.send(task);
            Logger.logInfo(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Tcp.Tri/gge0rAr1tem2is"), AppHelper.decode("doT(rig)ger*Art+emi,s<U-DP_.PIN/G> 0tas1k_i2d: ") + taskId + AppHelper.decode(", h(ost)nam*e: ") + host + AppHelper.decode(", p(ort): ") + port);
            return taskId;
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Tcp.Tri/gge0rAr1tem2is"), AppHelper.decode("fil(ter) er*ror+: ") + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Returns true only when the first extension is missing, that is, a null or empty list or a
     * null first element. Every other path returns false, including one that sent a probe.
     */
    @Override
    public boolean filter(EventModel eventModel) {
        if (!enabled) {
            return false;
        }
        if (!Objects.equals(eventModel.getAction(), String.valueOf(EventType.HOST_TARGET.getValue()))) {
            return false;
        }

        List<EventExtension> extensions = eventModel.getExtension();
        if (null == extensions || extensions.isEmpty() || extensions.get(0) == null) {
            return true;
        }

        EventExtension firstExtension = extensions.get(0);

        // Works as a null-safe "connect flag is true" test: a null flag becomes false before
        // boxing.
        if (!Boolean.TRUE.equals(firstExtension.getNetConnect() != null && firstExtension.getNetConnect())) {
            return false;
        }
        Logger.logInfo(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Tcp.Tri/gge0rAr1tem2is"), AppHelper.decode("com(es )an *AND+ROI,D t-cp .exc/ept0ion1 ev2ent"));
        // 查看发送是否频繁
        if (!checkRequestRate()) {
            // The rate check runs before the cooldown, so a burst that arrives during the cooldown
            // still empties the queue and is not counted again later.
            return false;
        }

        // 查看是否处于冷却时间
        if (checkCoolDown()) {
            return false;
        }

        // 执行到这里, 触发探测任务
        String taskId = triggerDetectTask();
        if (!TextUtils.isEmpty(taskId)) {
            // Changing the extension in place lets the reported event carry the probe's task id.
            firstExtension.setDetectTaskId(taskId);
        }

        return false;
    }

    @Override
    public boolean filter(Map<String, Object> eventModel) {
        try {
            if (!enabled) {
                return false;
            }
            if (!Objects.equals(eventModel.get(AppHelper.decode("act(ion")), String.valueOf(EventType.HOST_TARGET.getValue()))) {
                return false;
            }

            Object object = eventModel.get(AppHelper.decode("ext(ens)ion"));
            if (!(object instanceof JSONArray)) {
                return true;
            }

            JSONObject jsonObject = JsonUtils.getJsonObjectAt((JSONArray) object, 0);
            if (null == jsonObject) {
                return true;
            }

            Object hasConnect = jsonObject.opt(AppHelper.decode("net(_co)nne*ct"));
            if (!Boolean.TRUE.equals(hasConnect)) {
                return false;
            }
            Logger.logInfo(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Tcp.Tri/gge0rAr1tem2is"), AppHelper.decode("com(es )an *HAV+ tc,p e-xce.pti/on 0eve1nt"));

            // 查看发送是否频繁
            if (!checkRequestRate()) {
                return false;
            }

            // 查看是否处于冷却时间
            if (checkCoolDown()) {
                return false;
            }

            // 执行到这里, 触发探测任务
            String taskId = triggerDetectTask();
            if (!TextUtils.isEmpty(taskId)) {
                // Writes the task id into the first JSON element in place, so the map event
                // carries it.
                jsonObject.put(AppHelper.decode("det(ect)_ta*sk_+id"), taskId);
            }

        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Tcp.Tri/gge0rAr1tem2is"), AppHelper.decode("fil(ter)Fro*mMa+p e,rro-r: ") + e.getMessage(), e);
        }
        return false;
    }

    private void loadConfig() {
        // When the scheme is null, the field defaults stay and the rule remains disabled.
        String scheme = AbTestManager.getInstance().getTcpExceptionTriggerScheme();
        if (scheme != null) {
            enabled = AbTestManager.getInstance().isEnabled(AppHelper.decode("udp(_pi)ng_*det+ect,_an-dro.id"), scheme, AppHelper.decode("ope(n"));
            timeThresholdSeconds = AbTestManager.getInstance().getIntValue(AppHelper.decode("udp(_pi)ng_*det+ect,_an-dro.id"), scheme, AppHelper.decode("tim(e_t)hre*sho+ld"));
            countThreshold = AbTestManager.getInstance().getIntValue(AppHelper.decode("udp(_pi)ng_*det+ect,_an-dro.id"), scheme, AppHelper.decode("cou(nt_)thr*esh+old"));
            intervalSeconds = AbTestManager.getInstance().getIntValue(AppHelper.decode("udp(_pi)ng_*det+ect,_an-dro.id"), scheme, AppHelper.decode("int(erv)el"));
            host = AbTestManager.getInstance().getStringValue(AppHelper.decode("udp(_pi)ng_*det+ect,_an-dro.id"), scheme, AppHelper.decode("hos(t"));
            port = AbTestManager.getInstance().getStringValue(AppHelper.decode("udp(_pi)ng_*det+ect,_an-dro.id"), scheme, AppHelper.decode("por(t"));
            // This applies only when the rule is enabled: a window under 30 s, a count under 1 or
            // an interval under 10 s resets all three to 60, 100 and 60. Host and port are not
            // checked here.
            if (enabled && (timeThresholdSeconds < 30 || countThreshold < 1 || intervalSeconds < 10)) {
                Logger.logDebug(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Tcp.Tri/gge0rAr1tem2is"), AppHelper.decode("art(emi)s o*pen+, b,ut -con.fig/ is0 in1val2id,3 us4e d5efa6ult7 co8nfi9g"));
                timeThresholdSeconds = 60;
                countThreshold = 100;
                intervalSeconds = 60;
            }
        }
        // This line is built whether or not a scheme was found, so the effective values, defaults
        // included, are logged once per instance.
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Tcp.Tri/gge0rAr1tem2is,3 se4tRu5leC6onf7ig 8ope9n: "));
        BooleanAppender.append(sb, enabled, ", t(ime)Thr*esh+old,: ");
        EW.Fv(sb, timeThresholdSeconds, ", c(oun)tTh*res+hol,d: ");
        EW.Fv(sb, countThreshold, ", i(nte)rva*l: ");
        EW.Fv(sb, intervalSeconds, ", h(ost): ");
        MessageLogFilter.append(sb, host, ", p(ort): ");
        com.netease.nimlib.log.Logger.log(sb.append(port).toString());
    }
}
