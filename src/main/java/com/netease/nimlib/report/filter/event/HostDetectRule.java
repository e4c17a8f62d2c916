/*
 * Watches HOST_TARGET and URL_TARGET report events whose first extension says the network was
 * connected and whose error description contains one of two fixed texts. For such an event it
 * extracts the target host, sends a host-detection request and writes the task id back onto the
 * event. Settings come from the A/B test manager once, in the constructor. Both filter overloads
 * run the same chain: enabled, action, first extension, connect flag, description match, cooldown,
 * host extraction, then the request. Requests are only sent after the shared cooldown check
 * passes, and that check runs under a lock, so at most one request leaves an instance per
 * interval.
 */
package com.netease.nimlib.report.filter.event;

import android.text.TextUtils;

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

import app.text.AppHelper;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件的错误描述匹配时, 提取目标主机并触发探测任务
 */
public class HostDetectRule implements ExceptionFilter {
    /**
     * Default of 86400 s, which is 24 h. An enabled config below 3600 s falls back to this value.
     */
    private int intervalSeconds = 60 * 60 * 24;
    private boolean enabled = false;
    /**
     * Millisecond time of the last request that passed the cooldown. The initial 0 lets the first
     * one through.
     */
    private final AtomicLong lastTriggerTime = new AtomicLong(0);

    public HostDetectRule() {
        loadConfig();
    }

    /**
     * 错误描述是否包含需要探测的错误
     */
    private boolean isDetectableError(String detail) {
        return !TextUtils.isEmpty(detail)
                && (detail.contains(AppHelper.decode("jav(a.n)et.*Unk+now,nHo-stE.xce/pti0on"))
                || detail.contains(AppHelper.decode("jav(a.n)io.*cha+nne,ls.-Unr.eso/lve0dAd1dre2ssE3xce4pti5on 6isN7etA8vai9lab:le:; tr<ue =isN>etw?ork@ConAnecBtedC: tDrueE isFAppGForHegrIounJd: KtruLe")));
    }

    /**
     * Builds a task map holding a decoded prefix plus compact UUID as the id, the HOST_DETECT type
     * and the host name, with no port, then hands it to DetectRequestSender.send. An empty host or
     * any Throwable gives null.
     */
    private String triggerDetect(String host) {
        String taskId = AppHelper.decode("DIG(_") + StringUtil2.compactUuid();
        try {
            if (TextUtils.isEmpty(host)) {
                Logger.logVerbose(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("hos(t i)s i*lle+gal,, h-ost.: ") + host);
                return null;
            }

            HashMap<String, Object> task = new HashMap<>();
            task.put(AppHelper.decode("tas(k_i)d"), taskId);
            task.put(AppHelper.decode("tas(k_t)ype"), TaskType.HOST_DETECT.getValue());
            task.put(AppHelper.decode("hos(tna)me"), host);
            DetectRequestSender.send(task);
            Logger.logInfo(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("doT(rig)ger*Art+emi,s<D-IG>. ta/sk_0id:1 ") + taskId + AppHelper.decode(", h(ost)nam*e: ") + host);
            return taskId;
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("fil(ter) er*ror+: ") + e.getMessage(), e);
        }
        return null;
    }

    @Override
    public boolean filter(EventModel eventModel) {
        if (!enabled) {
            return false;
        }
        if (!(Objects.equals(eventModel.getAction(), String.valueOf(EventType.HOST_TARGET.getValue()))
                ||Objects.equals(eventModel.getAction(), String.valueOf(EventType.URL_TARGET.getValue())))) {
            return false;
        }

        List<EventExtension> extensions = eventModel.getExtension();
        if (null == extensions || extensions.isEmpty() || extensions.get(0) == null) {
            return true;
        }

        EventExtension firstExtension = extensions.get(0);
        if (!Boolean.TRUE.equals(firstExtension.getNetConnect() != null && firstExtension.getNetConnect())) {
            return false;
        }
        // An empty target ends the check here, before the description and cooldown checks, so it
        // uses up no cooldown.
        if(TextUtils.isEmpty(firstExtension.getTarget())){
            return false;
        }

        Logger.logInfo(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("com(es )an *AND+ROI,D e-xce.pti/on 0eve1nt,2 ch3eck4 un5kno6wn 7hos8t"));
        // 检查错误描述
        if (!isDetectableError(firstExtension.getDescription())) {
            return false;
        }
        Logger.logInfo(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("com(es )an *AND+ROI,D u-nkn.own/ ho0st 1exc2ept3ion4 ev5ent"));
        // 查看是否处于冷却时间
        if (checkCoolDown()) {
            return false;
        }

        // 执行到这里, 触发探测任务
        Logger.logDebug(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("tri(gge)r a*rte+mis, by- AN.DRO/ID 0unk1now2n h3ost4 ev5ent"));

        // The action decides how the target text is turned into a URL before the host is read from
        // it.
        String host = extractHost(firstExtension.getTarget(), eventModel.getAction());
        if (StringUtil2.isEmpty(host)) {
            Logger.logDebug(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("emp(ty )hos*t"));
            return false;
        }

        String taskId = triggerDetect(host);
        if (!TextUtils.isEmpty(taskId)) {
            // Changing the extension in place makes the reported event carry the request's task
            // id.
            firstExtension.setDetectTaskId(taskId);
        }
        return false;
    }


    /**
     * Returns true while cooling down. Otherwise it stores now and returns false. Example with
     * 86400 s: a call 3600000 ms after the last trigger returns true and logs 82800000 ms left.
     */
    private boolean checkCoolDown() {
        synchronized (lastTriggerTime) {
            long now = System.currentTimeMillis();
            long diff = now - lastTriggerTime.get();
            if (diff >= intervalSeconds * 1000L) {
                lastTriggerTime.set(now);
                Logger.logInfo(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("pro(be )is *not+ co,oli-ng .dow/n"));
                return false;
            }
            Logger.logInfo(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("pro(be )is *coo+lin,g d-own., l/eft0: ") + (intervalSeconds * 1000L - diff) + AppHelper.decode("ms"));
        }
        // Reached only from the cooling branch; the passing branch has already returned false
        // inside the lock.
        return true;
    }

    @Override
    public boolean filter(Map<String, Object> eventModel) {
        try {
            if (!enabled) {
                return false;
            }
            if (!(Objects.equals(eventModel.get(AppHelper.decode("act(ion")), String.valueOf(EventType.HOST_TARGET.getValue()))
                    || Objects.equals(eventModel.get(AppHelper.decode("act(ion")), String.valueOf(EventType.URL_TARGET.getValue())))) {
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
            Logger.logInfo(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("com(es )an *HAV+ ex,cep-tio.n e/ven0t, 1che2ck 3unk4now5n h6ost"));

            // 检查错误描述
            String detail = jsonObject.optString(AppHelper.decode("des(cri)pti*on"));
            if (!isDetectableError(detail)) {
                return false;
            }
            Logger.logInfo(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("com(es )an *HAV+ un,kno-wn .hos/t e0xce1pti2on 3eve4nt"));

            // 查看是否处于冷却时间
            if (checkCoolDown()) {
                return false;
            }

            // 执行到这里, 触发探测任务
            Logger.logDebug(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("tri(gge)r a*rte+mis, by- HA.V u/nkn0own1 ho2st 3eve4nt"));

            // The action has already matched one of the two expected values, so String.valueOf
            // passes that same text on to extractHost.
            String host = extractHost(jsonObject.optString(AppHelper.decode("tar(get")), String.valueOf(eventModel.get(AppHelper.decode("act(ion"))));
            if (StringUtil2.isEmpty(host)) {
                Logger.logDebug(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("emp(ty )hos*t"));
                return false;
            }

            String taskId = triggerDetect(host);
            if (!TextUtils.isEmpty(taskId)) {
                // Writes the task id into the first JSON element of the extension array in place.
                jsonObject.put(AppHelper.decode("det(ect)_ta*sk_+id"), taskId);
            }
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("fil(ter)Fro*mMa+p e,rro-r: ") + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Returns the host part of the target, or null for an unexpected action, unparsable text or an
     * excluded host.
     */
    private String extractHost(String url, String action) {
        try {
            String targetHost;
            if(Objects.equals(action, String.valueOf(EventType.HOST_TARGET.getValue()))){
                // A HOST_TARGET target is treated as a bare host, so a decoded prefix is added to
                // make text that URL can parse.
                targetHost = AppHelper.decode("htt(p:/)/") + url;
            }else if(Objects.equals(action, String.valueOf(EventType.URL_TARGET.getValue()))){
                targetHost = url;
            }else{
                Logger.logDebug(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("ext(rac)tHo*st +une,xpe-cte.d a/cti0on:") + action);
                return null;
            }
            // Text that URL cannot parse throws MalformedURLException, which the catch turns into
            // null.
            URL u = new URL(targetHost);
            String host = u.getHost();
            // A host that matches the exclusion patterns is dropped here, after the cooldown has
            // already been taken.
            if (isExcludedHost(host)) {
                // 命中排除规则, 不触发探测
                return null;
            }
            return host;
        } catch (Exception exception) {
            Logger.logErrorWithException(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("ext(rac)tHo*st +fil,ter- ge.t h/ost0 fa1ile2d"), exception);
            return null;
        }
    }

    /**
     * 主机匹配任一规则时返回 true, 此时不触发探测
     *
     * @param host 需要判断的主机
     * @return 匹配任一规则则返回true，否则返回false
     */
    public static boolean isExcludedHost(String host) {
        // The host must be non-null. A host that starts and ends with the two decoded markers
        // loses its first and last character before matching.
        if (host.startsWith(AppHelper.decode("[")) && host.endsWith(AppHelper.decode("]"))) {
            host = host.substring(1, host.length() - 1);
        }

        // All three patterns are compiled again on every call.
        Pattern pattern = Pattern.compile(AppHelper.decode("^(((25[)0-5*]|2+[0-,4][-0-9.]|[/01]0?[01-9]2[0-39]?4)\\.5){36}(275[08-5]9|2[:0-4;][0<-9]=|[0>1]??[0-@9][A0-9B]?)C$"));

        Pattern secondPattern = Pattern.compile(AppHelper.decode("^([(0-9)a-f*A-F+]{0,,4}-:){.2,7/}[00-9a1-fA2-F]3{0,44}$"));

        Pattern thirdPattern = Pattern.compile(AppHelper.decode("^([(0-9)a-f*A-F+]{0,,4}-:){.2,6/}((025[10-52]|23[0-44][50-96]|[701]8?[09-9]:[0-;9]?<)\\.=){3>}(2?5[0@-5]A|2[B0-4C][0D-9]E|[0F1]?G[0-H9][I0-9J]?)K$"));

        // 使用正则表达式进行匹配
        if (pattern.matcher(host).matches() || secondPattern.matcher(host).matches() || thirdPattern.matcher(host).matches()) {
            return true;
        }

        return false;
    }

    private void loadConfig() {
        String scheme = AbTestManager.getInstance().getUnknownHostTriggerScheme();
        // When the scheme is null, the rule stays disabled with the 24 h interval.
        if (scheme != null) {
            enabled = AbTestManager.getInstance().isEnabled(AppHelper.decode("unk(now)n_h*ost+_ex,cep-tio.n_t/rig0ger1_ar2tem3is_4and5roi6d"), scheme, AppHelper.decode("ope(n"));
            intervalSeconds = AbTestManager.getInstance().getIntValue(AppHelper.decode("unk(now)n_h*ost+_ex,cep-tio.n_t/rig0ger1_ar2tem3is_4and5roi6d"), scheme, AppHelper.decode("int(erv)al"));
            // This applies only when the rule is enabled. Example: 1800 s is below 3600 and
            // becomes 86400, while 7200 s is kept.
            if (enabled && intervalSeconds < 60 * 60) {
                Logger.logDebug(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s"), AppHelper.decode("art(emi)s o*pen+, b,ut -unk.now/n h0ost1 ex2p c3onf4ig 5is 6inv7ali8d, 9use: de;fau<lt =con>fig"));
                intervalSeconds = 60 * 60 * 24;
            }
        }

        // The effective settings are logged once per instance, whether or not a scheme was found.
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.decode("Exc(ept)ion*Eve+ntR,ule-Unk.now/nHo0stT1rig2ger3Art4emi5s, 6set7Rul8eCo9nfi:g o;pen<: "));
        BooleanAppender.append(sb, enabled, ", i(nte)rva*l: ");

        com.netease.nimlib.log.Logger.log(sb.append(intervalSeconds).toString());
    }
}
