/*
 * Reacts to bursts of HTTP exception events by sending a network detection request for the failing
 * host and tagging the event with the new task id. Settings are read once, at construction, from
 * AbTestManager. For each event recorded with a connected network, checkCountLimit adds a
 * timestamp to a shared sliding window and fires only when countThreshold events fall within
 * timeWindowSeconds. checkCoolDown then spaces probes by intervalSeconds, and triggerTraceroute
 * picks a traceroute or a port probe by sampling. Past their structural checks, both filter
 * overloads return false.
 */
package com.netease.nimlib.report.filter2;

import android.text.TextUtils;

import androidx.appcompat.app.EW;

import app.text.AppHelper;

import app.format.BooleanAppender;

import com.netease.nimlib.abtest.AbTestManager;
import com.netease.nimlib.biz.DetectRequestSender;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.extension.EventExtension;
import com.netease.nimlib.report.filter.rule.base.ExceptionFilter;
import com.netease.nimlib.report.model.EventModel;
import com.netease.nimlib.report.model.EventType;
import com.netease.nimlib.report.model.TaskType;
import com.netease.nimlib.util.JsonUtils;
import com.netease.nimlib.util.StringUtil2;

import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class TracerouteTrigger implements ExceptionFilter {
    // 时间窗口（秒）
    private int timeWindowSeconds = 60;
    // 触发阈值
    private int countThreshold = 100;
    // 触发标记间隔（秒）
    private int intervalSeconds = 60;
    /**
     * Chance in percent, 0 to 100, that a triggered probe is a traceroute rather than a port
     * probe; 0 makes every probe a port probe.
     */
    private int traceroutePercent = 0;
    /**
     * Optional URL used as the probe target instead of the failing request's URL; null, empty or
     * the string checked in getDefaultUrl means none.
     */
    private String defaultHost = null;

    // 是否开启
    private boolean enabled = false;

    // 滑动窗口相关
    private final Queue<Long> timestamps = new LinkedList<>();
    /**
     * Time of the last probe allowed by checkCoolDown; it starts at 0, so the first check passes
     * the cooldown.
     */
    private final AtomicLong lastCheckTime = new AtomicLong(0);
    private final Random random = new SecureRandom(SecureRandom.getSeed(32));

    /**
     * Config is read only here, so later AB test changes do not reach an existing instance.
     */
    public TracerouteTrigger() {
        loadConfig();
    }

    /**
     * 滑动窗口检查方法
     */
    private boolean checkCountLimit() {
        // Each call adds one timestamp under the queue's lock, so concurrent calls from both
        // overloads share one window.
        synchronized (timestamps) {
            long currentTime = System.currentTimeMillis();

            // 添加当前时间戳
            timestamps.offer(currentTime);

            // 如果队列大小达到阈值
            if (timestamps.size() >= countThreshold) {
                // 检查最早的时间戳是否在时间窗口内
                Long oldestTimestamp = timestamps.peek();
                // With defaults, if the 100th stored timestamp arrives 45 s after the oldest,
                // 45000 < 60000 ms, so the window fires and is emptied; at 70 s the oldest entries
                // are dropped instead.
                if (oldestTimestamp != null && (currentTime - oldestTimestamp) < timeWindowSeconds * 1000L) {
                    // 在窗口内达到阈值，清空队列并触发
                    timestamps.clear();

                    Logger.logInfo(AppHelper.removeMarkers("Exc(ept)ion*Eve+ntR,ule-Htt.pTr/igg0erA1rte2mis"), AppHelper.removeMarkers("sho(uld) do* pr+obe"));

                    return true;

                } else {
                    // 最早的也在窗口外，移除最早的时间戳
                    while (timestamps.size() >= countThreshold) {
                        timestamps.poll();
                    }
                }
            }

            Logger.logInfo(AppHelper.removeMarkers("Exc(ept)ion*Eve+ntR,ule-Htt.pTr/igg0erA1rte2mis"), AppHelper.removeMarkers("sho(uld) no*t d+o p,rob-e"));
        }
        return false;
    }

    /**
     * 冷却时间检查方法
     */
    private boolean checkCoolDown() {
        // Returns true while still cooling down, the opposite sense of checkCountLimit; a false
        // result also stamps the current time, so it uses up the slot.
        synchronized (lastCheckTime) {
            long currentTime = System.currentTimeMillis();
            long timeElapsed = currentTime - lastCheckTime.get();

            // With intervalSeconds 60 and a probe 45 s ago, 45000 < 60000, so the remaining 15000
            // ms is logged and true is returned.
            if (timeElapsed >= intervalSeconds * 1000L) {
                lastCheckTime.set(currentTime);

                Logger.logInfo(AppHelper.removeMarkers("Exc(ept)ion*Eve+ntR,ule-Htt.pTr/igg0erA1rte2mis"), AppHelper.removeMarkers("pro(be )is *not+ co,oli-ng .dow/n"));

                return false;
            }

            Logger.logInfo(AppHelper.removeMarkers("Exc(ept)ion*Eve+ntR,ule-Htt.pTr/igg0erA1rte2mis"), AppHelper.removeMarkers("pro(be )is *coo+lin,g d-own., l/eft0: ") + (intervalSeconds * 1000L - timeElapsed) + AppHelper.removeMarkers("ms"));

            return true;
        }
    }

    private URL getDefaultUrl() {
        // An empty host or one equal to the string compared here disables the override.
        if (TextUtils.isEmpty(defaultHost) || defaultHost.equals(AppHelper.removeMarkers("emp(ty"))) {
            Logger.logInfo(AppHelper.removeMarkers("Exc(ept)ion*Eve+ntR,ule-Htt.pTr/igg0erA1rte2mis"), AppHelper.removeMarkers("art(emi)s d*efa+ult, ho-st .is /emp0ty"));

            return null;
        }

        try {
            // A malformed value is logged and treated as no override, so the caller falls back to
            // the event's own URL.
            return new URL(defaultHost);
        } catch (Throwable ignored) {
            Logger.logInfo(AppHelper.removeMarkers("Exc(ept)ion*Eve+ntR,ule-Htt.pTr/igg0erA1rte2mis"), AppHelper.removeMarkers("art(emi)s d*efa+ult, ho-st .is /ill0ega1l: ") + defaultHost);

            return null;
        }
    }

    private boolean shouldSample() {
        // nextInt(100) yields 0 to 99, so a percent of 30 is true for 30 of the 100 outcomes, 0
        // never and 100 always.
        return random.nextInt(100) < traceroutePercent;
    }

    @Override
    public boolean filter(EventModel eventModel) {
        // 未开启时不处理
        if (!enabled) {
            return false;
        }
        if (Objects.equals(eventModel.getAction(), String.valueOf(EventType.HTTP_EXCEPTION.getValue()))) {
            List<EventExtension> extensions = eventModel.getExtension();
            // Only the first extension is used; if it is missing or null, the method returns true.
            if (extensions == null || extensions.isEmpty() || extensions.get(0) == null) {
                return true;
            }

            EventExtension extension = extensions.get(0);
            // A null connection flag counts as disconnected, so no probe is sent for events
            // recorded offline or in an unknown state.
            boolean netConnect = extension.getNetConnect() != null && extension.getNetConnect();
            if (!netConnect) {
                return false;
            }

            String exUrl = extension.getTarget();
            // A missing status code becomes 0; it only appears in triggerTraceroute's log lines.
            int code = extension.getCode() == null ? 0 : extension.getCode();

            Logger.logInfo(AppHelper.removeMarkers("Exc(ept)ion*Eve+ntR,ule-Htt.pTr/igg0erA1rte2mis"), AppHelper.removeMarkers("com(es )an *AND+ROI,D h-ttp. ex/cep0tio1n e2ven3t"));

            // The count check runs before the cooldown check, so a window that fires during
            // cooldown is still cleared and needs a fresh burst to fire again.
            if (!checkCountLimit()) return false;
            if (checkCoolDown()) return false;

            String taskId = triggerTraceroute(exUrl, code);
            if (!TextUtils.isEmpty(taskId)) {
                // The id is written onto the event's extension in place, linking the reported
                // exception to the detection task.
                extension.setDetectTaskId(taskId);
            }
        }

        return false;
    }

    @Override
    public boolean filter(Map<String, Object> target) {
        try {
            if (!enabled) return false;
            if (!Objects.equals(target.get(AppHelper.removeMarkers("act(ion")), String.valueOf(EventType.HTTP_EXCEPTION.getValue()))) {
                return false;
            }

            Object o = target.get(AppHelper.removeMarkers("ext(ens)ion"));
            if (!(o instanceof JSONArray)) {
                // Unlike the EventModel overload, this one returns true when the extension entry
                // is missing or not a JSONArray.
                return true;
            }

            JSONArray extensions = (JSONArray) o;
            JSONObject jsonObject = JsonUtils.getJsonObjectAt(extensions, 0);
            if (jsonObject == null) {
                return true;
            }

            // Only an exact Boolean.TRUE passes; a string or a missing value counts as
            // disconnected.
            boolean netConnect = Boolean.TRUE.equals(jsonObject.opt(AppHelper.removeMarkers("net(_co)nne*ct")));
            if (!netConnect) {
                return false;
            }

            String exUrl = jsonObject.optString(AppHelper.removeMarkers("tar(get"));
            // optString and optInt give an empty string and 0 for an absent key; without a default
            // host, an empty URL then fails in triggerTraceroute.
            int code = jsonObject.optInt(AppHelper.removeMarkers("cod(e"));

            Logger.logInfo(AppHelper.removeMarkers("Exc(ept)ion*Eve+ntR,ule-Htt.pTr/igg0erA1rte2mis"), AppHelper.removeMarkers("com(es )an *HAV+ ht,tp -exc.ept/ion0 ev1ent"));


            if (!checkCountLimit()) return false;
            if (checkCoolDown()) return false;

            String taskId = triggerTraceroute(exUrl, code);
            if (!TextUtils.isEmpty(taskId)) {
                // put changes the JSONObject held inside the map's array, so the task id travels
                // with the map.
                jsonObject.put(AppHelper.removeMarkers("det(ect)_ta*sk_+id"), taskId);
            }

        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Exc(ept)ion*Eve+ntR,ule-Htt.pTr/igg0erA1rte2mis"), AppHelper.removeMarkers("fil(ter)Fro*mMa+p e,rro-r: ") + e.getMessage(), e);
        }

        return false;
    }

    private void loadConfig() {
        String scheme = AbTestManager.getInstance().getHttpExceptionTriggerScheme();
        if (scheme != null) {
            // All values come from the same AB test group and scheme; if no scheme is returned,
            // the field defaults stay, including enabled false.
            enabled = AbTestManager.getInstance().isEnabled(AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis"), scheme, AppHelper.removeMarkers("ope(n"));
            timeWindowSeconds = AbTestManager.getInstance().getIntValue(AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis"), scheme, AppHelper.removeMarkers("tim(e_t)hre*sho+ld"));
            countThreshold = AbTestManager.getInstance().getIntValue(AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis"), scheme, AppHelper.removeMarkers("cou(nt_)thr*esh+old"));
            intervalSeconds = AbTestManager.getInstance().getIntValue(AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis"), scheme, AppHelper.removeMarkers("int(erv)el"));
            traceroutePercent = AbTestManager.getInstance().getIntValue(AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis"), scheme, AppHelper.removeMarkers("tra(cer)out*e_p+rob,abi-lit.y"));
            defaultHost = AbTestManager.getInstance().getStringValue(AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis"), scheme, AppHelper.removeMarkers("hos(t"));
            // Limits are checked only when enabled; any one out of range (window under 30 s,
            // threshold under 1, interval under 10 s, percent outside 0 to 100) resets all values,
            // and with percent 0 and no host, only port probes to the event's URL follow.
            if (enabled && (timeWindowSeconds < 30 || countThreshold < 1 || intervalSeconds < 10 || traceroutePercent < 0 || traceroutePercent > 100)) {
                Logger.logDebug(AppHelper.removeMarkers("Exc(ept)ion*Eve+ntR,ule-Htt.pTr/igg0erA1rte2mis"), AppHelper.removeMarkers("art(emi)s o*pen+, b,ut -con.fig/ is0 in1val2id,3 us4e d5efa6ult7 co8nfi9g"));

                timeWindowSeconds = 60;
                countThreshold = 100;
                intervalSeconds = 60;
                traceroutePercent = 0;
                defaultHost = null;
            }
        }

        // The summary is built and logged whether or not a scheme was found.
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("set(Rul)eCo*nfi+g o,pen-: "));
        BooleanAppender.append(sb, enabled, ", t(ime)Thr*esh+old,: ");
        EW.Fv(sb, timeWindowSeconds, ", c(oun)tTh*res+hol,d: ");
        EW.Fv(sb, countThreshold, ", i(nte)rva*l: ");
        EW.Fv(sb, intervalSeconds, ", t(rac)ero*ute+Pro,bab-ili.ty:/ ");
        EW.Fv(sb, traceroutePercent, ", d(efa)ult*Hos+t: ");
        sb.append(defaultHost);
        com.netease.nimlib.log.Logger.log(sb.toString());
    }

    private String triggerTraceroute(String exUrl, int code) {
        // A fresh id per call, returned only when the send completes without throwing.
        String excTaskId = StringUtil2.compactUuid();
        // 发送异常探测任务
        try {
            URL url = null;
            // A valid default host replaces the event URL entirely; otherwise a null or malformed
            // exUrl throws here and the method returns null.
            if ((url = getDefaultUrl()) == null) {
                url = new URL(exUrl);
            }
            String host = url.getHost();
            int port = url.getPort();
            // URL.getPort returns -1 when the URL names no port, so 443 is used when the protocol
            // equals the string compared here, otherwise 80.
            if (port <= 0) {
                port = Objects.equals(url.getProtocol(), AppHelper.removeMarkers("htt(ps")) ? 443 : 80;
            }

            // Sampling picks the task type: a traceroute sends only the host, while a port probe
            // also sends the port as a string.
            if (shouldSample()) {
                HashMap<String, Object> param = new HashMap<>();
                param.put(AppHelper.removeMarkers("tas(k_i)d"), excTaskId);
                param.put(AppHelper.removeMarkers("tas(k_t)ype"), TaskType.TRACEROUTE.getValue());
                param.put(AppHelper.removeMarkers("hos(tna)me"), host);
                DetectRequestSender.send(param);
                Logger.logInfo(AppHelper.removeMarkers("Exc(ept)ion*Eve+ntR,ule-Htt.pTr/igg0erA1rte2mis"), AppHelper.removeMarkers("doT(rig)ger*Art+emi,s<T-RAC.ERO/UTE0> f1ail2edC3ode4: ") + code + AppHelper.removeMarkers(" ta(sk_)id:* ") + excTaskId);
            } else {
                HashMap<String, Object> param = new HashMap<>();
                param.put(AppHelper.removeMarkers("tas(k_i)d"), excTaskId);
                param.put(AppHelper.removeMarkers("tas(k_t)ype"), TaskType.PORT_PROBE.getValue());
                param.put(AppHelper.removeMarkers("hos(tna)me"), host);
                param.put(AppHelper.removeMarkers("por(t"), Integer.toString(port));
                DetectRequestSender.send(param);
                Logger.logInfo(AppHelper.removeMarkers("Exc(ept)ion*Eve+ntR,ule-Htt.pTr/igg0erA1rte2mis"), AppHelper.removeMarkers("doT(rig)ger*Art+emi,s<T-ELN.ET>/ fa0ile1dCo2de:3 ") + code + AppHelper.removeMarkers(" ta(sk_)id:* ") + excTaskId + AppHelper.removeMarkers(", h(ost)nam*e: ") + host + AppHelper.removeMarkers(", p(ort): ") + port);
            }
            return excTaskId;
        } catch (Throwable e) {
            // Any failure to build the URL or send the request is logged and null is returned, so
            // no task id is attached.
            Logger.logErrorWithException(AppHelper.removeMarkers("Exc(ept)ion*Eve+ntR,ule-Htt.pTr/igg0erA1rte2mis"), AppHelper.removeMarkers("fil(ter) er*ror+: ") + e.getMessage(), e);
        }

        return null;
    }
}
