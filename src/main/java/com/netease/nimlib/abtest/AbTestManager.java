/*
 * Fetches remote experiment settings and pushes them into SDK-wide switches and config holders.
 * start() does its work only in the main process. It loads the cached experiments and applies
 * every one through runAllTests. Then, if shouldStart finds the refetch interval has passed, it
 * posts client and device details as JSON; dispatchResponse hands the reply to handleResponse,
 * which records the request time and parses the experiment list into the cache. Every value getter
 * reads that one cache by experiment, scheme and item key, logs the lookup, and falls back to
 * null, false, zero or a caller default when the item is missing or the lookup throws.
 */
package com.netease.nimlib.abtest;

import android.content.Context;
import android.os.Build;

import app.ui11.MediaItemClickListener;
import app.ui11.MultiCaseCallback;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.abtest.config.ExperimentConfig;
import com.netease.nimlib.abtest.config.ExperimentVariable;
import com.netease.nimlib.abtest.config.ReachabilityConfig;
import com.netease.nimlib.biz.AppPrefs;
import com.netease.nimlib.biz.FeatureSwitches;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.device.DeviceInfo2;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.http.HttpDispatcher;
import com.netease.nimlib.network.ReachabilityManager;
import com.netease.nimlib.push.DeviceIdStore;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.push.net.lbs.LbsLink;
import com.netease.nimlib.report.ApiTraceManager;
import com.netease.nimlib.report.DatabaseTraceManager;
import com.netease.nimlib.report.model.EventScope;
import com.netease.nimlib.report.filter.EventFilter;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.DateUtils2;


import app.call.runtime.TwoArgCallback;

import app.format.ErrorLogHelper2;

import app.chat2.ChatListEventHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.socket.FieldFormatter2;

import app.debug.DebugLog;

import app.text.AppHelper;

/**
 * Singleton; every run method and public getter reads experiments from the one cache held by the
 * shared instance returned by getInstance().
 */
public class AbTestManager {
    /**
     * Created eagerly when the class loads, so getInstance() never returns null and needs no
     * locking.
     */
    private static AbTestManager instance = new AbTestManager();

    /**
     * Filled by load() at start and again after a parse failure, and replaced by save() after a
     * successful parse; getExperiment and getConfigItem are its only readers here.
     */
    private ABTestCache cache = new ABTestCache();

    public static AbTestManager getInstance() {
        return instance;
    }

    /**
     * The whole body, including the network request, sits inside one catch of Throwable, so any
     * failure is logged and never reaches the caller.
     */
    public void start(Context context) {
        try {
            // Other processes return here, so in them no cached experiment is applied and no
            // request is sent.
            if (!NIMUtil.isMainProcess(context)) {
                return;
            }
            // Loading comes first so that runAllTests applies the copy saved by the last
            // successful fetch.
            cache.load();
            // Applied before the throttle check, so cached values take effect even on starts where
            // no request goes out.
            runAllTests();
            com.netease.nimlib.log.Logger.log(AppHelper.removeMarkers("pul(lAB)Tes*t s+tar,t"));
            // shouldStart compares the time since the last successful fetch with the configured
            // interval.
            if (shouldStart()) {
                // The dispatcher is initialised only when a request will actually be made.
                HttpDispatcher.getInstance().init(context);
                HashMap<String, String> headers = new HashMap<>();
                headers.put(AppHelper.removeMarkers("Con(ten)t-T*ype"), AppHelper.removeMarkers("app(lic)ati*on/+jso,n"));
                // The body carries the app key, user id, device id and the device and OS fields
                // assembled by buildClientInfoJson.
                String body = buildClientInfoJson();
                com.netease.nimlib.log.Logger.log(AppHelper.removeMarkers("pul(lAB)Tes*t b+ody, = ") + body);
                // The handler is built with this manager so the reply can be routed back to it;
                // nothing after this line waits for the reply.
                HttpDispatcher.getInstance().postWithTag(AppHelper.removeMarkers("htt(ps:)//a*bt-+onl,ine-.ne.tea/se.0im/1v1/2api3/ab4t/c5lie6nt/7get8Exp9eri:men;tIn<fo"), headers, body, false, EventScope.HTTP_REQUEST, new ChatListEventHandler(this));
            } else {
                // Reached when shouldStart returns false; the cached experiments applied above
                // stay in force until the next start.
                com.netease.nimlib.log.Logger.log(AppHelper.removeMarkers("pul(lAB)Tes*t t+ime, <=- th.e s/et 0int1erv2al"));
            }
        } catch (Throwable e) {
            com.netease.nimlib.log.Logger.log(AppHelper.removeMarkers("pul(lAB)Tes*t e+xce,pti-on .= ") + e);
        }
    }

    /**
     * The throwable is never read. A non-200 status or a null body leaves the last request time
     * unchanged, so the next start() still sees the interval as passed and asks again.
     */
    private void handleResponse(String body, int statusCode, Throwable throwable) {
        com.netease.nimlib.log.Logger.log(AppHelper.removeMarkers("pul(lAB)Tes*t r+esu,lt -= ") + statusCode + AppHelper.removeMarkers(",re(spo)nse* = ") + body);
        if (statusCode == 200 && body != null) {
            // The time is stored before parsing, so a 200 reply whose body then fails to parse
            // still counts as a fetch for throttling.
            AppPrefs.setLastRequestTime(DateUtils2.systemMillis());
            parseExperiments(body);
        }
    }

    private void parseExperiments(String body) {
        try {
            // The experiment array sits two objects deep; any missing level throws and lands in
            // the catch below.
            JSONObject root = new JSONObject(body);
            JSONArray experiments = root.getJSONObject(AppHelper.removeMarkers("dat(a")).getJSONObject(AppHelper.removeMarkers("abt(Inf)o")).getJSONArray(AppHelper.removeMarkers("exp(eri)men*ts"));
            ArrayList<ExperimentConfig> configs = new ArrayList<>();
            // An empty array produces an empty list, which is still saved and replaces the
            // previous experiments.
            for (int i = 0; i < experiments.length(); i++) {
                // Every element must parse; one bad element throws out of the loop before save, so
                // the cache never receives a partial list.
                configs.add(ExperimentConfig.fromJson(experiments.getJSONObject(i)));
            }
            cache.save(configs);
        } catch (Throwable e) {
            com.netease.nimlib.log.Logger.log(AppHelper.removeMarkers("pul(lAB)Tes*t p+ars,eRe-spo.nse/ fa0ile1d,e2xce3pti4on 5= ") + e);
            // Any failure reloads the stored copy, so the cache is not left holding half-applied
            // data.
            cache.load();
        }
    }

    /**
     * Returns true when a fetch is due. A negative delta always fetches. With the daily flag on,
     * the 24-hour window decides and the experiment's own expire time is ignored; otherwise a
     * positive expire time decides; with neither, every start fetches. Comparisons are strict, so
     * a delta exactly equal to the interval does not fetch. Example: daily flag on and last fetch
     * 25 hours ago gives delta 90,000,000 > 86,400,000, so true.
     */
    private boolean shouldStart() {
        long lastTime = AppPrefs.getLastRequestTime();
        long now = DateUtils2.systemMillis();
        long delta = now - lastTime;
        // 24 * 3600 * 1000 is 86,400,000, which fits in an int before it is widened to long.
        long intervalFromIM = AppPrefs.isDailyIntervalEnabled() ? 24 * 3600 * 1000 : 0L;
        // Computed even when the daily interval wins; in that case the value goes unused.
        long intervalFromAB = getExpireTime();
        // A clock moved back, or a stored time later than now, makes delta negative; fetching at
        // once avoids waiting on a meaningless interval.
        if (delta < 0) {
            return true;
        }

        // The daily window takes precedence whenever it is positive.
        if (intervalFromIM > 0) {
            if (delta > intervalFromIM) {
                StringBuilder builder = new StringBuilder();
                FieldFormatter2.appendLong("pul(lAB)Tes*t t+ime, de-lta. > /int0erv1alF2rom3IM\uff0c4del5ta 6= ", builder, delta, ", i(nte)rva*lFr+omI,M =- ");
                com.netease.nimlib.log.Logger.log(builder.append(intervalFromIM).toString());
                return true;
            } else {
                StringBuilder builder = new StringBuilder();
                FieldFormatter2.appendLong("pul(lAB)Tes*t t+ime, de-lta. <=/ in0ter1val2Fro3mIM4\uff0cde5lta6 = ", builder, delta, ", i(nte)rva*lFr+omI,M =- ");
                com.netease.nimlib.log.Logger.log(builder.append(intervalFromIM).toString());
                return false;
            }

        } else if (intervalFromAB > 0) {
            // Reached only with the daily flag off; an expire time of zero or less falls through
            // to the unconditional fetch below.
            if (delta > intervalFromAB) {
                StringBuilder builder = new StringBuilder();
                FieldFormatter2.appendLong("pul(lAB)Tes*t t+ime, de-lta. > /int0erv1alF2rom3AB\uff0c4del5ta 6= ", builder, delta, ", i(nte)rva*lFr+omA,B =- ");
                com.netease.nimlib.log.Logger.log(builder.append(intervalFromAB).toString());
                return true;
            } else {
                StringBuilder builder = new StringBuilder();
                FieldFormatter2.appendLong("pul(lAB)Tes*t t+ime, de-lta. <=/ in0ter1val2Fro3mAB4\uff0cde5lta6 = ", builder, delta, ", i(nte)rva*lFr+omA,B =- ");
                com.netease.nimlib.log.Logger.log(builder.append(intervalFromAB).toString());
                return false;
            }
        }
        // Both intervals are zero or less, so there is no throttle and the fetch always goes
        // ahead.
        com.netease.nimlib.log.Logger.log(AppHelper.removeMarkers("pul(lAB)Tes*t t+ime, no-t c.onf/igu0red1 in2 IM3 & 4ABT5est6, p7ull8 re9al :tim;e, <del=ta >= ") + delta);
        return true;
    }

    /**
     * Builds a root with one boolean flag plus a nested client-info object of SDK, user and device
     * fields. A failure while filling is printed, and whatever was added so far is still returned,
     * so a failure before the nested object is attached yields a root without it.
     */
    private String buildClientInfoJson() {
        JSONObject root = new JSONObject();
        try {
            root.put(AppHelper.removeMarkers("use(Loc)alC*ach+e"), true);

            JSONObject clientInfo = new JSONObject();
            clientInfo.put(AppHelper.removeMarkers("pro(jec)tKe*y"), AppHelper.removeMarkers("im_(sdk)_ab*tes+t_a,ll"));
            // With Android's org.json, putting a null value removes the key, so a null app key,
            // user id or device id is simply absent from the body.
            clientInfo.put(AppHelper.removeMarkers("app(Key"), NimCore.getAppKey());
            clientInfo.put(AppHelper.removeMarkers("use(rId"), NimCore.getUserId());
            clientInfo.put(AppHelper.removeMarkers("sdk(Ver)sio*n"), AppHelper.removeMarkers("9.1(6.9)02"));
            // Read once and stored under its own key; the same null rule applies.
            String deviceId = DeviceIdStore.getDeviceId();
            clientInfo.put(AppHelper.removeMarkers("dev(ice)Id"), deviceId);
            clientInfo.put(AppHelper.removeMarkers("man(ufa)ctu*rer"), DeviceInfo2.getManufacturer());
            clientInfo.put(AppHelper.removeMarkers("boa(rd"), Build.BOARD);
            clientInfo.put(AppHelper.removeMarkers("mod(el"), DeviceInfo2.getModel());
            clientInfo.put(AppHelper.removeMarkers("dev(ice"), Build.DEVICE);
            clientInfo.put(AppHelper.removeMarkers("osT(ype"), AppHelper.removeMarkers("And(roi)d"));
            clientInfo.put(AppHelper.removeMarkers("osV(ers)ion"), Build.VERSION.RELEASE);

            // Attached only after every field is set, so a failure in any field means the nested
            // object is never added.
            root.put(AppHelper.removeMarkers("cli(ent)Inf*o"), clientInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    /**
     * Returns the refetch interval taken from the expire experiment: the first scheme's value wins
     * when nonzero, else the second scheme's, else zero. Missing items read as zero through
     * getIntValue, so an absent item and an explicit zero behave the same.
     */
    private long getExpireTime() {
        int real;
        int extract;
        extract = getIntValue(AppHelper.removeMarkers("abt(est)_ex*pir+e"), AppHelper.removeMarkers("def(aul)t"), AppHelper.removeMarkers("exp(ire)_ti*me"));
        real = getIntValue(AppHelper.removeMarkers("abt(est)_ex*pir+e"), AppHelper.removeMarkers("rea(l_t)ime"), AppHelper.removeMarkers("exp(ire)_ti*me"));
        // Negative values are nonzero and pass through; shouldStart then ignores them because it
        // only acts on positive intervals.
        int out = extract != 0 ? extract : real != 0 ? real : 0;
        // The L suffixes force long arithmetic so large counts do not overflow int; 24 becomes
        // 86,400,000, the same span as the daily window in shouldStart.
        return out * 3600L * 1000L;
    }

    // util function
    public String getStringValue(String key, String scheme, String itemKey) {
        // Stays null when the item is missing or the lookup throws; the lookup is logged whether
        // or not a value was found.
        String value = null;
        try {
            ExperimentVariable expVar = getConfigItem(key, scheme, itemKey);
            if (expVar != null) {
                value = expVar.getValue();
            }
            com.netease.nimlib.log.Logger.log(String.format(AppHelper.removeMarkers("abT(est)Get*Val+OfS,tri-ng,. ex/per0ime1ntK2ey:3%s 4-> 5sch6eme7Key8:%s9 ->: %s;:%s"),
                    key, scheme, itemKey, value));
        } catch (Throwable e) {
            // On failure the experiment, scheme and item keys are logged together with the
            // exception, and null is still returned.
            String tag = AppHelper.removeMarkers("ABT(est)Man*age+r");
            StringBuilder builder = new StringBuilder();
            ErrorLogHelper2.appendParts("abT(est)Get*Val+OfS,tri-ng .fai/led0,ex1per2ime3ntK4ey 5= ", builder, key, ",sc(hem)eKe*y =+ ", scheme);
            Logger.logErrorWithException(tag, builder.append(AppHelper.removeMarkers(",ke(y =) ")).append(itemKey).toString(), e);
        }
        return value;
    }

    /**
     * The boxed result lets callers tell an absent item from zero, which applyNextLink relies on.
     * A missing item returns null before any logging; a present item whose int value is null also
     * yields null; a throwing lookup falls through to the final return null.
     */
    public Integer getIntegerValue(String key, String scheme, String itemKey) {
        try {
            ExperimentVariable expVar = getConfigItem(key, scheme, itemKey);
            if (expVar == null) return null;
            Integer value = expVar.getIntValue();
            com.netease.nimlib.log.Logger.log(String.format(AppHelper.removeMarkers("abT(est)Get*Val+OfI,nt,- ex.per/ime0ntK1ey:2%s 3-> 4sch5eme6Key7:%s8 ->9 %s::%s"),
                    key, scheme, itemKey, value));
            return value;
        } catch (Throwable e) {
            String tag = AppHelper.removeMarkers("ABT(est)Man*age+r");
            StringBuilder builder = new StringBuilder();
            ErrorLogHelper2.appendParts("abT(est)Get*Val+OfI,nt -fai.led/,ex0per1ime2ntK3ey 4= ", builder, key, ",sc(hem)eKe*y =+ ", scheme);
            Logger.logErrorWithException(tag, builder.append(AppHelper.removeMarkers(",ke(y =) ")).append(itemKey).toString(), e);
        }

        return null;
    }

    /**
     * Missing, unparseable or failing lookups all read as 0; callers that must tell these cases
     * apart use getIntegerValue instead.
     */
    public int getIntValue(String experimentKey, String schemeKey, String itemKey) {
        return getIntConfig(experimentKey, schemeKey, itemKey, 0);
    }

    /**
     * Same as getIntValue, with 0L as the fallback for every missing or failing case.
     */
    public long getLongValue(String experimentKey, String schemeKey, String itemKey) {
        return getLongConfig(experimentKey, schemeKey, itemKey, 0L);
    }

    /**
     * Tri-state result: null when the item is missing, holds no boolean, or the lookup throws.
     * runQuickLinkTest uses the null case to choose its built-in defaults.
     */
    public Boolean getBooleanValue(String experimentKey, String schemeKey, String itemKey) {
        Boolean returnValue = null;
        try {
            ExperimentVariable expVar = getConfigItem(experimentKey, schemeKey, itemKey);
            if (expVar != null) {
                Boolean value = expVar.getBooleanValue();
                if (value != null) {
                    returnValue = value;
                }
            }
            com.netease.nimlib.log.Logger.log(String.format(AppHelper.removeMarkers("abT(est)Get*Val+OfB,ool-ean., e/xpe0rim1ent2Key3:%s4 ->5 sc6hem7eKe8y:%9s -:> %;s:%<s"),
                    experimentKey, schemeKey, itemKey, returnValue));
        } catch (Throwable e) {
            String tag = AppHelper.removeMarkers("ABT(est)Man*age+r");
            StringBuilder builder = new StringBuilder();
            ErrorLogHelper2.appendParts("abT(est)Get*Val+OfB,ool-ean. fa/ile0d,e1xpe2rim3ent4Key5 = ", builder, experimentKey, ",sc(hem)eKe*y =+ ", schemeKey);
            Logger.logErrorWithException(tag, builder.append(AppHelper.removeMarkers(",ke(y =) ")).append(itemKey).toString(), e);
        }
        return returnValue;
    }

    /**
     * Collapses the null case of getBooleanValue to false, so an absent item and an explicit off
     * look the same to callers.
     */
    public boolean isEnabled(String experimentKey, String schemeKey, String itemKey) {
        Boolean value = getBooleanValue(experimentKey, schemeKey, itemKey);
        return value == null ? false : value;
    }

    /**
     * Returns the whole experiment for one scheme; the run methods use a null result to move on to
     * the next scheme key.
     */
    public ExperimentConfig getExperiment(String experimentKey, String schemeKey) {
        return cache.getExperiment(experimentKey, schemeKey);
    }

    /**
     * The single point through which every value getter reads the cache; a non-null result is also
     * used on its own as a presence test.
     */
    public ExperimentVariable getConfigItem(String experimentKey, String schemeKey, String itemKey) {
        return cache.getVariant(experimentKey, schemeKey, itemKey);
    }

    /**
     * Falls back to defaultValue rather than false; with true as the default the switch stays on
     * unless the experiment holds an explicit boolean.
     */
    public boolean getBooleanConfig(String experimentKey, String schemeKey, String itemKey, boolean defaultValue) {
        boolean returnValue = defaultValue;
        try {
            ExperimentVariable expVar = getConfigItem(experimentKey, schemeKey, itemKey);
            if (expVar != null) {
                Boolean value = expVar.getBooleanValue();
                if (value != null) {
                    returnValue = value;
                }
            }
            com.netease.nimlib.log.Logger.log(String.format(AppHelper.removeMarkers("abT(est)Get*Val+OfB,ool-ean., e/xpe0rim1ent2Key3:%s4 ->5 sc6hem7eKe8y:%9s -:> %;s:%<s"),
                    experimentKey, schemeKey, itemKey, returnValue));
        } catch (Throwable e) {
            String tag = AppHelper.removeMarkers("ABT(est)Man*age+r");
            StringBuilder builder = new StringBuilder();
            ErrorLogHelper2.appendParts("abT(est)Get*Val+OfB,ool-ean. fa/ile0d,e1xpe2rim3ent4Key5 = ", builder, experimentKey, ",sc(hem)eKe*y =+ ", schemeKey);
            Logger.logErrorWithException(tag, builder.append(AppHelper.removeMarkers(",ke(y =) ")).append(itemKey).toString(), e);
        }
        return returnValue;
    }

    /**
     * The default survives when the item is missing, its long value is null, or the lookup throws.
     */
    public long getLongConfig(String experimentKey, String schemeKey, String itemKey, long defaultValue) {
        long returnValue = defaultValue;
        try {
            ExperimentVariable expVar = getConfigItem(experimentKey, schemeKey, itemKey);
            if (expVar != null) {
                Long value = expVar.getLongValue();
                if (value != null) {
                    returnValue = value;
                }
            }
            com.netease.nimlib.log.Logger.log(String.format(AppHelper.removeMarkers("abT(est)Get*Val+OfL,ong-, e.xpe/rim0ent1Key2:%s3 ->4 sc5hem6eKe7y:%8s -9> %:s:%;s"),
                    experimentKey, schemeKey, itemKey, returnValue));
        } catch (Throwable e) {
            String tag = AppHelper.removeMarkers("ABT(est)Man*age+r");
            StringBuilder builder = new StringBuilder();
            ErrorLogHelper2.appendParts("abT(est)Get*Val+OfL,ong- fa.ile/d,e0xpe1rim2ent3Key4 = ", builder, experimentKey, ",sc(hem)eKe*y =+ ", schemeKey);
            Logger.logErrorWithException(tag, builder.append(AppHelper.removeMarkers(",ke(y =) ")).append(itemKey).toString(), e);
        }
        return returnValue;
    }

    /**
     * applyNextLink passes -1 as the default so a missing item can be told apart from an explicit
     * zero.
     */
    public int getIntConfig(String experimentKey, String schemeKey, String itemKey, int defaultValue) {
        int returnValue = defaultValue;
        try {
            ExperimentVariable expVar = getConfigItem(experimentKey, schemeKey, itemKey);
            if (expVar != null) {
                Integer value = expVar.getIntValue();
                if (value != null) {
                    returnValue = value;
                }
            }
            com.netease.nimlib.log.Logger.log(String.format(AppHelper.removeMarkers("abT(est)Get*Val+OfI,nt,- ex.per/ime0ntK1ey:2%s 3-> 4sch5eme6Key7:%s8 ->9 %s::%s"),
                    experimentKey, schemeKey, itemKey, returnValue));
        } catch (Throwable e) {
            String tag = AppHelper.removeMarkers("ABT(est)Man*age+r");
            StringBuilder builder = new StringBuilder();
            ErrorLogHelper2.appendParts("abT(est)Get*Val+OfI,nt -fai.led/,ex0per1ime2ntK3ey 4= ", builder, experimentKey, ",sc(hem)eKe*y =+ ", schemeKey);
            Logger.logErrorWithException(tag, builder.append(AppHelper.removeMarkers(",ke(y =) ")).append(itemKey).toString(), e);
        }
        return returnValue;
    }

    /**
     * Public static entry to the private reachability handler, so per-variable callbacks built
     * outside this class can apply the same key rules.
     */
    public static Boolean applyNetConfigCallback(ReachabilityConfig config, ExperimentVariable variable) {
        return handleNetConfig(config, variable);
    }

    /**
     * Public static entry to the private frequency handler; returns its result unchanged.
     */
    public static Boolean applyFrequencyCallback(boolean[] enAry, long[] frequency, ExperimentVariable variable) {
        return handleFrequencyControl(enAry, frequency, variable);
    }

    /**
     * Public static entry to the private interval handler; returns its result unchanged.
     */
    public static Boolean applyIntervalCallback(boolean[] enAry, long[] interval, ExperimentVariable variable) {
        return handleIntervalConfig(enAry, interval, variable);
    }

    /**
     * Public static entry to the private downlink handler; runReceiveMessageTest calls it once per
     * experiment variable.
     */
    public static Boolean applyDownlinkCallback(boolean[] enAry, long[] dtUpLimit, long[] keepOnFgUpDownLimit, ExperimentVariable variable) {
        return handleDownlinkConfig(enAry, dtUpLimit, keepOnFgUpDownLimit, variable);
    }

    /**
     * Forwards a request result to the given manager; handleResponse does not use the throwable.
     */
    public static void dispatchResponse(AbTestManager manager, String body, int statusCode, Throwable throwable) {
        manager.handleResponse(body, statusCode, throwable);
    }

    /**
     * A missing item reads as off.
     */
    public boolean isLinkKeepReportEnabled() {
        return isEnabled(AppHelper.removeMarkers("lin(k_k)eep*_ex+cep,tio-n_r.epo/rt"), AppHelper.removeMarkers("rep(ort)_op*en"), AppHelper.removeMarkers("ope(n"));
    }

    /**
     * Uses the same experiment and scheme that runReachabilityTest reads in full.
     */
    public boolean isRealReachabilityEnabled() {
        return isEnabled(AppHelper.removeMarkers("rea(l_r)eac*hab+ili,ty_-aos"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("ope(n"));
    }

    /**
     * Builds a fresh reachability config from every variable of the experiment and hands it over
     * only after all variables are folded in. A missing experiment, or any exception, sets null
     * instead, so a half-filled config is never passed on.
     */
    private void runReachabilityTest() {
        try {
            ExperimentConfig experiment = getExperiment(AppHelper.removeMarkers("rea(l_r)eac*hab+ili,ty_-aos"), AppHelper.removeMarkers("ope(n_f)low"));
            if (experiment != null) {
                ReachabilityConfig reachabilityConfig = new ReachabilityConfig();
                // The callback object receives the config to fill and a numeric case selector.
                CollectionUtils.forEach(experiment.getVariables(), new MultiCaseCallback(reachabilityConfig, 8));
                ReachabilityManager.getInstance().setConfig(reachabilityConfig);
            } else {
                ReachabilityManager.getInstance().setConfig(null);
            }
        } catch (Throwable e) {
            // Clearing on failure as well keeps a config from an earlier run from staying in
            // force.
            ReachabilityManager.getInstance().setConfig(null);
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s p,roc-ess.Rea/lRe0ach1abi2lit3y f4ail5ed,6exc7ept8ion9 = ") + e, e);
        }
    }

    /**
     * The app-key-specific experiment is preferred; only if it is not enabled does the generic
     * experiment decide. Disabled in both leaves a default AbTestConfig.
     */
    private void runRetryTest() {
        // App-key-specific experiment name: the generic name with the app key appended.
        String experiment = AppHelper.removeMarkers("1_5(_te)st_*And+roi,d_") + NimCore.getAppKey();

        // The generic experiment is used only when the specific one is not enabled.
        if (!isEnabled(experiment, AppHelper.removeMarkers("1_5(_te)st_*ena+ble,d"), AppHelper.removeMarkers("ena(ble)d"))) {
            experiment = AppHelper.removeMarkers("1_5(_te)st_*And+roi,d");
        }
        // Re-read under the chosen name, so after a fallback this reflects the generic experiment.
        boolean enable = isEnabled(experiment, AppHelper.removeMarkers("1_5(_te)st_*ena+ble,d"), AppHelper.removeMarkers("ena(ble)d"));
        DebugLog.log("pro(ces)s15*Tes+tAn,dro-id .ena/ble0d:", new StringBuilder(), enable, AppHelper.removeMarkers("ABT(est)Man*age+r"));
        // Fully qualified because AbTestConfig alone resolves to a class in this package, which
        // the other run methods use through static setters.
        com.netease.nimlib.abtest.config.AbTestConfig config;
        if (enable) {
            String asym = getStringValue(experiment, AppHelper.removeMarkers("1_5(_te)st_*ena+ble,d"), AppHelper.removeMarkers("asy(m_s)ym"));
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)s15*Tes+tAn,dro-id .asy/m_s0ym:") + asym);
            long interval = getLongValue(experiment, AppHelper.removeMarkers("1_5(_te)st_*ena+ble,d"), AppHelper.removeMarkers("ret(ry_)int*erv+al"));
            // Floor of 300: a missing item, read as 0, or a value such as 120 becomes 300, while
            // 600 stays 600.
            if (interval < 300) {
                interval = 300;
            }
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)s15*Tes+tAn,dro-id .ret/ry_0int1erv2al:") + interval);
            long retryTTL = b.D();
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)s15*Tes+tAn,dro-id .ret/ryT0TL:") + retryTTL);
            config = new com.netease.nimlib.abtest.config.AbTestConfig(true, asym, interval, retryTTL);
        } else {
            config = new com.netease.nimlib.abtest.config.AbTestConfig();
        }

        // The push client receives a config in both branches, so every run replaces its previous
        // setting.
        PushClient.getInstance().setAbTest(config);
    }

    /**
     * A missing item reads as off, so the feature switch is turned off; an exception leaves the
     * switch as it was.
     */
    private void runYidun() {
        try {
            boolean openY = isEnabled(AppHelper.removeMarkers("yid(un_)tes*t"), AppHelper.removeMarkers("yid(un_)ope*n"), AppHelper.removeMarkers("ope(n"));
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sEi*dOp+en ,isE-idO.pen/ = ") + openY);
            FeatureSwitches.setYidunEnabled(openY);
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s p,roc-ess.Eid/Ope0n f1ail2ed,3exc4ept5ion6 = ") + e, e);
        }
    }

    /**
     * Catches Exception only; an Error would go up to start(), whose catch then skips the
     * remaining run steps and the request.
     */
    private void runApiTrace() {
        try {
            boolean traceOpen = isEnabled(AppHelper.removeMarkers("api(_tr)ace*_co+lle,cti-on"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("ope(n"));
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sAp*iTr+ace,Ope-n a.piT/rac0eOp1en 2= ") + traceOpen);
            ApiTraceManager.getInstance().setTraceOpen(traceOpen);
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s p,roc-ess.Api/Tra0ceO1pen2 fa3ile4d,e5xce6pti7on 8= ") + e, e);
        }
    }

    /**
     * Reads the on flag and a duration threshold from the same experiment and scheme.
     */
    private void runDatabaseApiTrace() {
        try {
            boolean traceOpen = isEnabled(AppHelper.removeMarkers("dat(aba)se_*api+_tr,ace-_wi.th_/thr0esh1old2_an3dro4id"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("ope(n"));
            int duration = getIntValue(AppHelper.removeMarkers("dat(aba)se_*api+_tr,ace-_wi.th_/thr0esh1old2_an3dro4id"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("thr(esh)old"));
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), String.format(AppHelper.removeMarkers("pro(ces)sDa*tab+ase,Tra-ceO.pen/ ap0iTr1ace2Ope3n =4 %s5 %s"), traceOpen, duration));
            DatabaseTraceManager.getInstance().setEnabled(traceOpen);
            // A missing threshold reads as 0 and is not applied, so the current threshold stays.
            if (duration > 0) DatabaseTraceManager.getInstance().setDurationThreshold(duration);
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s p,roc-ess.Dat/aba0seT1rac2eOp3en 4fai5led6,ex7cep8tio9n =: ") + e, e);
        }
    }

    /**
     * Tries the scheme keys in array order and uses the first one that exists; its variables are
     * folded into three holders through handleDownlinkConfig. With no matching scheme the flag is
     * false and both limits are 0, and these defaults are still written.
     */
    private void runReceiveMessageTest() {
        try {
            String receiveMsgBaseKey = AppHelper.removeMarkers("rec(eiv)e_m*ess+age,_wi-th_.une/xpe0cte1d_l2ong3_do4wn_5tim6e");
            String[] receivedKeysArray = {AppHelper.removeMarkers("rec(eiv)e_m*ess+age,_wi-th_.une/xpe0cte1d_l2ong3_do4wn_5tim6e_c7los8ed"), AppHelper.removeMarkers("rec(eiv)e_m*ess+age,_wi-th_.une/xpe0cte1d_l2ong3_do4wn_5tim6e__750080_59000")};
            ExperimentConfig receiveExperiment = null;
            for (String key : receivedKeysArray) {
                receiveExperiment = getExperiment(receiveMsgBaseKey, key);
                if (receiveExperiment != null) {
                    break;
                }
            }
            // Single-element arrays act as mutable holders that the lambda can write through,
            // since captured locals must be effectively final.
            boolean[] enableBoolAry = new boolean[]{false};
            long[] dtUpLimit = new long[]{0L};
            long[] keepOnFgUpDownLimit = new long[]{0L};
            if (receiveExperiment != null) {
                // Each variable sets at most one holder; if two variables share a key, the later
                // one overwrites the earlier.
                CollectionUtils.forEach(receiveExperiment.getVariables(), v -> applyDownlinkCallback(enableBoolAry, dtUpLimit, keepOnFgUpDownLimit, (ExperimentVariable) v));
            }
            boolean abTestFlag = enableBoolAry[0];
            long storedTimestamp = dtUpLimit[0];
            long cachedLongValue = keepOnFgUpDownLimit[0];
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sRe*cei+veM,ess-age.Wit/hUn0exp1ect2edL3ong4Dow5nTi6me,7 en8abl9ed := ") + abTestFlag + AppHelper.removeMarkers(", d(tUp)Lim*it += ") + storedTimestamp + AppHelper.removeMarkers(", k(eep)OnF*gUp+Dow,nLi-mit. = ") + cachedLongValue);
            AbTestConfig.setAbTestFlag(abTestFlag);
            AbTestConfig.setStoredTimestamp(storedTimestamp);
            AbTestConfig.setCachedLong(cachedLongValue);
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s p,roc-ess.Rec/eiv0eMe1ssa2geW3ith4Une5xpe6cte7dLo8ngD9own:Tim;e f<ail=ed,>exc?ept@ionA = ") + e, e);
        }
    }

    /**
     * Same first-match scheme search as runReceiveMessageTest; the callback object fills the flag
     * and the long holder. With no scheme, false and 0 are written.
     */
    private void runAosHeartbeatTest() {
        try {
            String heartBeatBaseKey = AppHelper.removeMarkers("aos(_he)art*_be+at_,ter-m");
            String[] heartBeatKeys = {AppHelper.removeMarkers("aos(_he)art*_be+at_,ter-m_c.los/ed"), AppHelper.removeMarkers("aos(_he)art*_be+at_,ter-m_o.pen/ed_030")};
            ExperimentConfig heartBeatExperiment = null;
            for (String key : heartBeatKeys) {
                heartBeatExperiment = getExperiment(heartBeatBaseKey, key);
                if (heartBeatExperiment != null) {
                    break;
                }
            }

            boolean[] enableBoolAry = new boolean[]{false};
            long[] boolVariable = new long[]{0L};
            if (heartBeatExperiment != null) {
                CollectionUtils.forEach(heartBeatExperiment.getVariables(), new MediaItemClickListener(enableBoolAry, boolVariable));
            }
            boolean cachedFlag = enableBoolAry[0];
            long cachedValue = boolVariable[0];
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sAo*sHe+art,Bea-tTe.rm,/ en0abl1ed 2= ") + cachedFlag + AppHelper.removeMarkers(", m(axD)ela*y =+ ") + cachedValue);
            AbTestConfig.setCachedFlag(cachedFlag);
            AbTestConfig.setCachedValue(cachedValue);
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s p,roc-ess.Aos/Hea0rtB1eat2Ter3m f4ail5ed,6exc7ept8ion9 = ") + e, e);
        }
    }

    /**
     * The default comes from the SDK options, so the experiment overrides them only when it holds
     * a boolean for this item.
     */
    private void runFcsNextTest() {
        boolean fcsEnabled = getBooleanConfig(AppHelper.removeMarkers("FCS(_NE)XT_*And+roi,d_V-9_X.SZ"), AppHelper.removeMarkers("FCS(_NE)XT_*ENA+BLE"), AppHelper.removeMarkers("ena(ble)d"), NimCore.getSdkOptions().enableFcsNext);
        Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sFc*sNe+xt ,= ") + fcsEnabled);
        AbTestConfig.setFcsNextEnabled(fcsEnabled);
    }

    private void runForegroundReconnectTest() {
        // A missing item reads as off, which disables the strategy.
        boolean foregroundEnabled = isEnabled(AppHelper.removeMarkers("For(egr)oun*d_R+eco,nne-ct_.Str/ate0gy_1And2roi3d"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("ope(n"));
        Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sFo*reg+rou,ndR-eco.nne/ctS0tra1teg2y e3nab4led5:") + foregroundEnabled);
        AbTestConfig.setForegroundStrategyEnabled(foregroundEnabled);
    }

    /**
     * Three outcomes: null, meaning the item is absent or not a boolean, writes built-in defaults;
     * true reads every value from the experiment; false only clears the enabled flag and leaves
     * the other settings as they were.
     */
    private void runQuickLinkTest() {
        Boolean noticeQuicLink = getBooleanValue(AppHelper.removeMarkers("qui(ck_)lin*k_A+ndr,oid"), AppHelper.removeMarkers("qui(ck_)lin*k"), AppHelper.removeMarkers("ena(ble)d"));
        Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sQu*ick+Lin,k p-roc.ess/Qui0ckL1ink2 = ") + noticeQuicLink);
        if (noticeQuicLink == null) {
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sQu*ick+Lin,k p-roc.ess/Qui0ckL1ink2 is3XSZ4 nu5ll 6-> 7tru8e"));
            // These literal values apply only when the experiment says nothing about quick link.
            boolean quicLinkEnabled = true;
            int quicLinkTimeout = 35;
            int quicLinkConnectTimeout = 5;
            boolean quicLinkLongTimeoutEnabled = false;
            int reuseTTL = 14400;
            AbTestConfig.setQuicLinkEnabled(quicLinkEnabled);
            AbTestConfig.setQuicLinkTimeout(quicLinkTimeout);
            AbTestConfig.setQuicLinkConnectTimeout(quicLinkConnectTimeout);
            AbTestConfig.setQuicLinkLongTimeoutEnabled(quicLinkLongTimeoutEnabled);
            AbTestConfig.setQuicLinkReuseTtl(reuseTTL);
        } else if (noticeQuicLink) {
            // Values missing from an enabled experiment read as 0 and are written as is, unlike
            // runWebSocketProbeTest, which skips values that are not positive.
            int quicLinkTimeout = getIntValue(AppHelper.removeMarkers("qui(ck_)lin*k_A+ndr,oid"), AppHelper.removeMarkers("qui(ck_)lin*k"), AppHelper.removeMarkers("tim(eou)t"));
            int quicLinkConnectTimeout = getIntValue(AppHelper.removeMarkers("qui(ck_)lin*k_A+ndr,oid"), AppHelper.removeMarkers("qui(ck_)lin*k"), AppHelper.removeMarkers("con(nec)tTi*meo+ut"));
            boolean quicLinkLongTimeoutEnabled = isEnabled(AppHelper.removeMarkers("qui(ck_)lin*k_A+ndr,oid"), AppHelper.removeMarkers("qui(ck_)lin*k"), AppHelper.removeMarkers("lon(gTi)meo*utA+tFi,rst"));
            int reuseTTL = getIntValue(AppHelper.removeMarkers("qui(ck_)lin*k_A+ndr,oid"), AppHelper.removeMarkers("qui(ck_)lin*k"), AppHelper.removeMarkers("reu(seT)TL"));
            AbTestConfig.setQuicLinkEnabled(true);
            AbTestConfig.setQuicLinkTimeout(quicLinkTimeout);
            AbTestConfig.setQuicLinkConnectTimeout(quicLinkConnectTimeout);
            AbTestConfig.setQuicLinkLongTimeoutEnabled(quicLinkLongTimeoutEnabled);
            AbTestConfig.setQuicLinkReuseTtl(reuseTTL);
        } else {
            AbTestConfig.setQuicLinkEnabled(false);
        }
    }

    /**
     * When enabled, every setting is read from the experiment, missing ints as 0 and a missing
     * config string as null. When disabled, the flag is cleared and the config string is
     * overwritten, while the timeouts keep their previous values.
     */
    private void runQuickLoginTest() {
        boolean quicLoginEnabled = isEnabled(AppHelper.removeMarkers("qui(ck_)log*in_+And,roi-d"), AppHelper.removeMarkers("qui(ck_)log*in"), AppHelper.removeMarkers("ena(ble)d"));
        DebugLog.log("pro(ces)sQu*ick+Log,in -= ", new StringBuilder(), quicLoginEnabled, AppHelper.removeMarkers("ABT(est)Man*age+r"));
        if (quicLoginEnabled) {
            int quicLoginTimeout = getIntValue(AppHelper.removeMarkers("qui(ck_)log*in_+And,roi-d"), AppHelper.removeMarkers("qui(ck_)log*in"), AppHelper.removeMarkers("tim(eou)t"));
            boolean quicLoginLongTimeoutEnabled = isEnabled(AppHelper.removeMarkers("qui(ck_)log*in_+And,roi-d"), AppHelper.removeMarkers("qui(ck_)log*in"), AppHelper.removeMarkers("lon(gTi)meo*utA+tFi,rst"));
            int reuseTTL = getIntValue(AppHelper.removeMarkers("qui(ck_)log*in_+And,roi-d"), AppHelper.removeMarkers("qui(ck_)log*in"), AppHelper.removeMarkers("reu(seT)TL"));
            String quicLoginConfig = getStringValue(AppHelper.removeMarkers("qui(ck_)log*in_+And,roi-d"), AppHelper.removeMarkers("qui(ck_)log*in"), AppHelper.removeMarkers("con(fig"));
            int quicLoginProtocolTimeout = getIntValue(AppHelper.removeMarkers("qui(ck_)log*in_+And,roi-d"), AppHelper.removeMarkers("qui(ck_)log*in"), AppHelper.removeMarkers("pro(toc)olT*ime+out"));
            int quicLoginDnsTimeout = getIntValue(AppHelper.removeMarkers("qui(ck_)log*in_+And,roi-d"), AppHelper.removeMarkers("qui(ck_)log*in"), AppHelper.removeMarkers("dns(Tim)eou*t"));
            int quicLoginTcpTimeout = getIntValue(AppHelper.removeMarkers("qui(ck_)log*in_+And,roi-d"), AppHelper.removeMarkers("qui(ck_)log*in"), AppHelper.removeMarkers("tcp(Con)nec*tTi+meo,ut"));
            int quickLoginWebSocketTimeout = getIntValue(AppHelper.removeMarkers("qui(ck_)log*in_+And,roi-d"), AppHelper.removeMarkers("qui(ck_)log*in"), AppHelper.removeMarkers("wsC(onn)ect*Tim+eou,t"));
            AbTestConfig.setQuicLoginEnabled(true);
            AbTestConfig.setQuicLoginTimeout(quicLoginTimeout);
            AbTestConfig.setQuicLoginTimeoutAtFirst(quicLoginLongTimeoutEnabled);
            AbTestConfig.setQuicLoginReuseTtl(reuseTTL);
            AbTestConfig.setQuicLoginConfig(quicLoginConfig);
            AbTestConfig.setQuicLoginDnsTimeout(quicLoginDnsTimeout);
            AbTestConfig.setQuicLoginProtocolTimeout(quicLoginProtocolTimeout);
            AbTestConfig.setQuicLoginTcpTimeout(quicLoginTcpTimeout);
            AbTestConfig.setQuicLoginWebSocketTimeout(quickLoginWebSocketTimeout);
        } else {
            AbTestConfig.setQuicLoginEnabled(false);
            AbTestConfig.setQuicLoginConfig(AppHelper.removeMarkers(""));
        }
    }

    /**
     * Each step reads the shared cache and writes its own switches. Most steps catch their own
     * failures and the rest rely on the getters catching internally; a Throwable that still
     * escapes reaches start()'s catch and skips every later step as well as the request.
     */
    private void runAllTests() {
        runYidun();
        runApiTrace();
        runDatabaseApiTrace();
        runDatabaseFunctionTransformation();
        runDatabaseMessageParamSchema();
        runDatabaseTransformStringError();
        runExceptionFilter();
        reportExceptionContextDisk();
        runReachabilityTest();
        runUiProcessStatusTest();
        runReceiveMessageTest();
        runAosHeartbeatTest();
        runQuickLinkTest();
        runQuickLoginTest();
        runFcsNextTest();
        runWebSocketProbeTest();
        runLinkNextTest();
        runDownloadPenaltyTest();
        runForegroundReconnectTest();
        runRetryTest();
        runDualStackTest();
    }

    /**
     * Tries the app-key-specific experiment first; the generic one is consulted only when the
     * specific one is enabled under none of its three schemes.
     */
    private void runDualStackTest() {
        String experiment = String.format(AppHelper.removeMarkers("%s_(%s"), AppHelper.removeMarkers("dua(l_s)tac*k_r+aci,ng_-And.roi/d_V09"), NimCore.getAppKey());
        boolean enabled = applyDualStackRouting(experiment);
        if (!enabled) {
            experiment = AppHelper.removeMarkers("dua(l_s)tac*k_r+aci,ng_-And.roi/d_V09");
            // This call writes AbTestConfig again, replacing the disabled state left by the first
            // attempt.
            applyDualStackRouting(experiment);
        }
    }

    /**
     * Tries three schemes in order and stops at the first whose open item is on; the preferred
     * family follows the scheme: the first keeps its initial value, the second gives V04, the
     * third V06. Returns whether any matched. Example: only the third scheme open gives enabled
     * with V06, and delay, ttl and wait flag are read from that third scheme.
     */
    private boolean applyDualStackRouting(String experiment) {
        String scheme = AppHelper.removeMarkers("dua(l_s)tac*k_r+aci,ng_-ena.ble/d");
        String referredProtocol = AppHelper.removeMarkers("");
        boolean enabled = isEnabled(experiment, scheme, AppHelper.removeMarkers("ope(n"));
        if (!enabled) {
            scheme = AppHelper.removeMarkers("dua(l_s)tac*k_r+aci,ng_-ena.ble/d_v04");
            referredProtocol = LbsLink.Protocol.V04.name();
            enabled = isEnabled(experiment, scheme, AppHelper.removeMarkers("ope(n"));
        }
        if (!enabled) {
            scheme = AppHelper.removeMarkers("dua(l_s)tac*k_r+aci,ng_-ena.ble/d_v06");
            referredProtocol = LbsLink.Protocol.V06.name();
            enabled = isEnabled(experiment, scheme, AppHelper.removeMarkers("ope(n"));
        }
        Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), String.format(AppHelper.removeMarkers("pro(ces)sDu*alS+tac,kRa-cin.gAn/dro0id 1%s 2ena3ble4d: 5%s"), experiment, enabled));

        if (enabled) {
            // A missing delay or ttl reads as 0 and is written without any guard.
            long delay = getLongValue(experiment, scheme, AppHelper.removeMarkers("del(ay"));
            DebugLog.log("pro(ces)sDu*alS+tac,kRa-cin.gAn/dro0id 1del2ay:", new StringBuilder(), delay, AppHelper.removeMarkers("ABT(est)Man*age+r"));
            long ttl = getLongValue(experiment, scheme, AppHelper.removeMarkers("ttl"));
            DebugLog.log("pro(ces)sDu*alS+tac,kRa-cin.gAn/dro0id 1ttl2:", new StringBuilder(), ttl, AppHelper.removeMarkers("ABT(est)Man*age+r"));
            boolean waitAllConnections = isEnabled(experiment, scheme, AppHelper.removeMarkers("wai(t_a)ll_*con+nec,tio-ns"));
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sDu*alS+tac,kRa-cin.gAn/dro0id 1wai2tAl3lCo4nne5cti6ons7:") + waitAllConnections);
            AbTestConfig.setDualStackEnabled(true);
            AbTestConfig.setDualStackRacingDelay(delay);
            AbTestConfig.setDualStackTtl(ttl);
            AbTestConfig.setDualStackWaitAllConnections(waitAllConnections);
            AbTestConfig.setDualStackReferredFamily(referredProtocol);
        } else {
            // Only the enabled flag is cleared; delay, ttl and family from an earlier enable stay
            // as they were.
            AbTestConfig.setDualStackEnabled(false);
        }
        return enabled;
    }

    private void runDownloadPenaltyTest() {
        // Both bounds come from the same experiment and scheme as the on flag.
        boolean open = isEnabled(AppHelper.removeMarkers("Dow(nlo)ad_*Pen+alt,y_A-ndr.oid"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("ope(n"));
        DebugLog.log("pro(ces)sDo*wnl+oad,Pen-alt.y e/nab0led1:", new StringBuilder(), open, AppHelper.removeMarkers("ABT(est)Man*age+r"));

        if (open) {
            // Missing bounds read as 0 and are written unchecked; nothing here makes sure min does
            // not exceed max.
            int delayMax = getIntValue(AppHelper.removeMarkers("Dow(nlo)ad_*Pen+alt,y_A-ndr.oid"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("del(ay_)max"));
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sDo*wnl+oad,Pen-alt.y d/ela0yMa1x:") + delayMax);
            int delayMin = getIntValue(AppHelper.removeMarkers("Dow(nlo)ad_*Pen+alt,y_A-ndr.oid"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("del(ay_)min"));
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sDo*wnl+oad,Pen-alt.y d/ela0yMi1n:") + delayMin);

            AbTestConfig.setDownloadPenaltyEnabled(true);
            AbTestConfig.setDownloadDelayMax(delayMax);
            AbTestConfig.setDownloadDelayMin(delayMin);
        } else {
            AbTestConfig.setDownloadPenaltyEnabled(false);
        }
    }

    /**
     * Turns the probe on first, then applies each value only when positive, so missing or zero
     * items keep whatever AbTestConfig already holds.
     */
    private void runWebSocketProbeTest() {
        boolean open = isEnabled(AppHelper.removeMarkers("Lin(k_W)ebS*ock+et_,Pro-be_.And/roi0d"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("ope(n"));
        DebugLog.log("pro(ces)sWe*bSo+cke,tPr-obe. en/abl0ed:", new StringBuilder(), open, AppHelper.removeMarkers("ABT(est)Man*age+r"));

        if (open) {
            AbTestConfig.setWebSocketProbeEnabled(true);
            int addrDelayMax = getIntValue(AppHelper.removeMarkers("Lin(k_W)ebS*ock+et_,Pro-be_.And/roi0d"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("del(ay_)max"));
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sWe*bSo+cke,tPr-obe. de/lay0Max1:") + addrDelayMax);
            long connectTimeout = getLongValue(AppHelper.removeMarkers("Lin(k_W)ebS*ock+et_,Pro-be_.And/roi0d"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("con(nec)tTi*meo+ut"));
            DebugLog.log("pro(ces)sWe*bSo+cke,tPr-obe. co/nne0ctT1ime2out3:", new StringBuilder(), connectTimeout, AppHelper.removeMarkers("ABT(est)Man*age+r"));
            long readTimeout = getLongValue(AppHelper.removeMarkers("Lin(k_W)ebS*ock+et_,Pro-be_.And/roi0d"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("rea(dTi)meo*ut"));
            DebugLog.log("pro(ces)sWe*bSo+cke,tPr-obe. re/adT0ime1out2:", new StringBuilder(), readTimeout, AppHelper.removeMarkers("ABT(est)Man*age+r"));
            long writeTimeout = getLongValue(AppHelper.removeMarkers("Lin(k_W)ebS*ock+et_,Pro-be_.And/roi0d"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("wri(teT)ime*out"));
            DebugLog.log("pro(ces)sWe*bSo+cke,tPr-obe. wr/ite0Tim1eou2t:", new StringBuilder(), writeTimeout, AppHelper.removeMarkers("ABT(est)Man*age+r"));
            long callTimeout = getLongValue(AppHelper.removeMarkers("Lin(k_W)ebS*ock+et_,Pro-be_.And/roi0d"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("cal(lTi)meo*ut"));
            DebugLog.log("pro(ces)sWe*bSo+cke,tPr-obe. ca/llT0ime1out2:", new StringBuilder(), callTimeout, AppHelper.removeMarkers("ABT(est)Man*age+r"));
            long probeTimeout = getLongValue(AppHelper.removeMarkers("Lin(k_W)ebS*ock+et_,Pro-be_.And/roi0d"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("pro(beT)ime*out"));
            DebugLog.log("pro(ces)sWe*bSo+cke,tPr-obe. pr/obe0Tim1eou2t:", new StringBuilder(), probeTimeout, AppHelper.removeMarkers("ABT(est)Man*age+r"));

            // The int delay is widened to long for the setter.
            if (addrDelayMax > 0) AbTestConfig.setWebSocketProbeAddrDelayMax((long) addrDelayMax);
            if (connectTimeout > 0) AbTestConfig.setWebSocketConnectTimeout(connectTimeout);
            if (readTimeout > 0) AbTestConfig.setWebSocketReadTimeout(readTimeout);
            if (writeTimeout > 0) AbTestConfig.setWebSocketWriteTimeout(writeTimeout);
            if (callTimeout > 0) AbTestConfig.setWebSocketCallTimeout(callTimeout);
            if (probeTimeout > 0) AbTestConfig.setWebSocketProbeTimeout(probeTimeout);
        } else {
            AbTestConfig.setWebSocketProbeEnabled(false);
        }
    }

    /**
     * A missing item reads as off; an exception leaves the trace manager's setting as it was.
     */
    private void runUiProcessStatusTest() {
        try {
            boolean open = isEnabled(AppHelper.removeMarkers("UI_(Pro)ces*s_S+tat,us_-Tra.nsi/tio0n_C1ont2rol"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("ope(n"));
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("abT(est)Pro*ces+s p,roc-ess.UiP/roc0ess1Sta2tus3Tra4nsi5tio6nCo7ntr8ol 9ope:n =; ") + open);

            TraceManager.getInstance().setUiProcessStatusEnabled(open);
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s p,roc-ess.UiP/roc0ess1Sta2tus3Tra4nsi5tio6nCo7ntr8ol 9fai:led;,ex<cep=tio>n =? ") + e, e);
        }
    }

    /**
     * Same fallback pattern as runDualStackTest: specific experiment first, generic only when
     * applyNextLink returns false.
     */
    private void runLinkNextTest() {
        String experiment = String.format(AppHelper.removeMarkers("%s_(%s"), AppHelper.removeMarkers("LIN(K_N)EXT*_An+dro,id"), NimCore.getAppKey());
        boolean enabled = applyNextLink(experiment);
        if (!enabled) {
            experiment = AppHelper.removeMarkers("LIN(K_N)EXT*_An+dro,id");
            // If the specific experiment had a link type of 0 or less, that type was already
            // written and stays when the generic experiment lacks the item.
            applyNextLink(experiment);
        }
    }

    /**
     * Returns false when the link type is missing, in which case nothing is written, or not
     * positive, in which case only the type is written. A positive type reads failure count,
     * connect timeout and skip flag, and bit 2 gates four more settings. Example: type 3 has bit 2
     * set and reads them; type 1 does not.
     */
    private boolean applyNextLink(String experiment) {
        Integer linkType = getIntegerValue(experiment, AppHelper.removeMarkers("NEX(T_L)INK"), AppHelper.removeMarkers("lin(k_t)ype"));

        Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), String.format(AppHelper.removeMarkers("pro(ces)sLi*nkN+ext, %s- li.nkT/ype0: %1s"), experiment, linkType));

        if (linkType == null) {
            return false;
        }

        // Written before the positivity check, so a type of 0 or below is stored too.
        AbTestConfig.setQuicNextEnabled(linkType);

        if (linkType > 0) {
            int onFailedCount = getIntValue(experiment, AppHelper.removeMarkers("NEX(T_L)INK"), AppHelper.removeMarkers("on_(fai)led*_co+unt"));
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sLi*nkN+ext, on-Fai.led/Cou0nt:") + onFailedCount);
            int connectTimeout = getIntValue(experiment, AppHelper.removeMarkers("NEX(T_L)INK"), AppHelper.removeMarkers("con(nec)t_t*ime+out"));
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sLi*nkN+ext, co-nne.ctT/ime0out1:") + connectTimeout);
            boolean skipOnException = isEnabled(experiment, AppHelper.removeMarkers("NEX(T_L)INK"), AppHelper.removeMarkers("ski(p_o)n_e*xce+pti,on"));
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sLi*nkN+ext, sk-ipO.nEr/ror0:") + skipOnException);

            AbTestConfig.setQuicNextFailedCount(onFailedCount);
            // Scaled by 1000 as a long, so 5 becomes 5000; a missing item gives 0 and is still
            // written.
            AbTestConfig.setQuicNextConnectTimeout(connectTimeout * 1000L);
            AbTestConfig.setQuicNextSkipOnError(skipOnException);

            // Tests the second-lowest bit; types 2, 3, 6 and 7 pass, while 1, 4 and 5 do not.
            if ((linkType & 2) == 2) {
                // The -1 default marks an absent item; only values of zero or more are applied
                // below.
                int idleTimeout = getIntConfig(experiment, AppHelper.removeMarkers("NEX(T_L)INK"), AppHelper.removeMarkers("qui(c_i)dle*_ti+meo,ut"), -1);
                Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sLi*nkN+ext, 2 -qui.cId/leT0ime1out2:") + idleTimeout);
                int congestionMode = getIntConfig(experiment, AppHelper.removeMarkers("NEX(T_L)INK"), AppHelper.removeMarkers("qui(c_c)ong*est+ion,_mo-de"), -1);
                Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sLi*nkN+ext, 2 -qui.cCo/nge0sti1onM2ode3:") + congestionMode);
                int minReducedPackets = getIntConfig(experiment, AppHelper.removeMarkers("NEX(T_L)INK"), AppHelper.removeMarkers("qui(c_m)in_*red+und,ant-_pa.cke/ts"), -1);
                Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sLi*nkN+ext, 2 -qui.cMi/nRe0dun1dan2tPa3cke4ts:") + minReducedPackets);
                Boolean manualRetry = getBooleanValue(experiment, AppHelper.removeMarkers("NEX(T_L)INK"), AppHelper.removeMarkers("man(ual)_re*try+_fo,r_l-ink._ne/xt"));
                Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sLi*nkN+ext, ma-nua.lRe/try0:") + manualRetry);

                // The idle timeout is scaled by 1000 in the same way as the connect timeout.
                if (idleTimeout >= 0) AbTestConfig.setQuicNextIdleTimeout(idleTimeout * 1000L);
                if (congestionMode >= 0) AbTestConfig.setQuicNextCongestionMode(congestionMode);
                if (minReducedPackets >= 0) AbTestConfig.setQuicNextMinReducedPackets(minReducedPackets);
                // The null check keeps the current manual-retry setting when the item is absent or
                // not a boolean.
                if (manualRetry != null) AbTestConfig.setQuicNextManualRetry(manualRetry);
            }
            return true;
        }
        return false;
    }

    /**
     * Same first-match scheme search, over four scheme keys; the callback object with selector 4
     * fills the flag and the long holder. With no scheme found, false and 0 are written.
     */
    private void reportExceptionContextDisk() {
        try {
            String diskIoBaseKey = AppHelper.removeMarkers("exc(ept)ion*_co+nte,xt_-dis.k_i/nfo");
            String[] diskIoKeys = {AppHelper.removeMarkers("exc(ept)ion*_co+nte,xt_-dis.k_i/nfo0_cl1ose2d"), AppHelper.removeMarkers("exc(ept)ion*_co+nte,xt_-dis.k_i/nfo0_no1_fr2equ3enc4y_c5ont6rol"), AppHelper.removeMarkers("exc(ept)ion*_co+nte,xt_-dis.k_i/nfo0_fr1equ2enc3y_c4ont5rol6_1h"), AppHelper.removeMarkers("exc(ept)ion*_co+nte,xt_-dis.k_i/nfo0_fr1equ2enc3y_c4ont5rol6_5s")};

            ExperimentConfig excIoContext = null;
            for (String key : diskIoKeys) {
                excIoContext = getExperiment(diskIoBaseKey, key);
                if (excIoContext != null) {
                    break;
                }
            }

            boolean[] enableBoolAry = new boolean[]{false};
            long[] longAry = new long[]{0L};
            if (excIoContext != null) {
                CollectionUtils.forEach(excIoContext.getVariables(), new TwoArgCallback(4, enableBoolAry, longAry));
            }

            boolean enableFlag = enableBoolAry[0];
            long excFrequencyControl = longAry[0];
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sGe*tDi+skI,nfo-For.Exc/ept0ion1Rep2ort3Ope4n E5xce6pti7onC8ont9ext:Dis;kIn<fo,= en>abl?ed @= ") + enableFlag + AppHelper.removeMarkers(", f(req)uen*cyC+ont,rol- = ") + excFrequencyControl);
            FeatureSwitches.setExceptionContextEnabled(enableFlag);
            FeatureSwitches.setExceptionFrequency(excFrequencyControl);
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s p,roc-ess.Get/Dis0kIn1foF2orE3xce4pti5onR6epo7rtO8pen9 fa:ile;d,e<xce=pti>on ?= ") + e, e);
        }
    }

    /**
     * Defaults to true, unlike the isEnabled-based switches; only an explicit false in the
     * experiment turns it off.
     */
    private void runDatabaseFunctionTransformation() {
        try {
            boolean transformOpen = getBooleanConfig(AppHelper.removeMarkers("dat(aba)se_*fun+cti,on_-aos"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("ope(n"), true);
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sDa*tab+ase,Fun-cti.onT/ran0sfo1rma2tio3nOp4en 5SCH6EME7_DA8TAB9ON_:TRA;NSF<ORM=ATI>ON_?OPE@N =A ") + transformOpen);
            FeatureSwitches.setDatabaseFunctionEnabled(transformOpen);
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s p,roc-ess.Dat/aba0seF1unc2tio3nTr4ans5for6mat7ion8Ope9n f:ail;ed,<exc=ept>ion? = ") + e, e);
        }
    }

    private void runDatabaseMessageParamSchema() {
        try {
            // Defaults to true in the same way; a missing item or a failing lookup keeps the
            // feature on.
            boolean optEnabled = getBooleanConfig(AppHelper.removeMarkers("dat(aba)se_*mes+sag,e_p-ara.met/eri0zed1_ao2s"), AppHelper.removeMarkers("ope(n_f)low"), AppHelper.removeMarkers("ope(n"), true);
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sDa*tab+ase,Mes-sag.ePa/ram0ete1riz2edE3nab4le 5SCH6EME7_DA8TAB9ASE:_ME;SSA<GE_=PAR>AME?TER@IZEAD_OBPENC_KEDY =E ") + optEnabled);
            FeatureSwitches.setDatabaseParamSchemaEnabled(optEnabled);
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s p,roc-ess.Dat/aba0seM1ess2age3Par4ame5ter6ize7dEn8abl9e f:ail;ed,<exc=ept>ion? = ") + e, e);
        }
    }

    private void runDatabaseTransformStringError() {
        try {
            // Defaults to true; only an explicit false under this experiment and scheme disables
            // it.
            boolean enable = getBooleanConfig(AppHelper.removeMarkers("exc(ept)ion*_da+tab,ase-_tr.ans/for0m_s1tri2ng_3err4or_52026312725"), AppHelper.removeMarkers("exc(ept)ion*_da+tab,ase-_tr.ans/for0m_s1tri2ng_3err4or_52026312725_8ena9ble:d"), AppHelper.removeMarkers("ena(ble)d"), true);
            Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sDa*tab+ase,Mes-sag.ePa/ram0ete1riz2edE3nab4le 5SCH6EME7_DA8TAB9ASE:_ME;SSA<GE_=PAR>AME?TER@IZEAD_OBPENC_KEDY =E ") + enable);
            FeatureSwitches.setDatabaseTransformStringEnabled(enable);
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s p,roc-ess.Dat/aba0seM1ess2age3Par4ame5ter6ize7dEn8abl9e f:ail;ed,<exc=ept>ion? = ") + e, e);
        }
    }

    private void runExceptionFilter() {
        try {
            // If neither scheme holds the item, the filter is enabled. Otherwise only the first
            // scheme is read, so an experiment that has just the second scheme ends up disabled
            // because isEnabled finds nothing there.
            if (getConfigItem(AppHelper.removeMarkers("exc(ept)ion*_re+por,t_f-ilt.er"), AppHelper.removeMarkers("fil(ter)_op*en"), AppHelper.removeMarkers("ope(n")) == null
                    && getConfigItem(AppHelper.removeMarkers("exc(ept)ion*_re+por,t_f-ilt.er"), AppHelper.removeMarkers("fil(ter)_cl*ose"), AppHelper.removeMarkers("ope(n")) == null) {
                Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sRe*por+tFi,lte-rOp.en /rep0ort1Fil2ter3Ope4n i5s n6ot 7set8, u9se :def;aul<t v=alu>e '?tru@e'"));
                EventFilter.setEnabled(true);
            } else {
                boolean enable = isEnabled(AppHelper.removeMarkers("exc(ept)ion*_re+por,t_f-ilt.er"), AppHelper.removeMarkers("fil(ter)_op*en"), AppHelper.removeMarkers("ope(n"));
                Logger.logDebug(AppHelper.removeMarkers("ABT(est)Man*age+r"), AppHelper.removeMarkers("pro(ces)sRe*por+tFi,lte-rOp.en /rep0ort1Fil2ter3Ope4n =5 ") + enable);
                EventFilter.setEnabled(enable);
            }
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s p,roc-ess.Rep/ort0Fil1ter2Ope3n f4ail5ed,6exc7ept8ion9 = ") + e, e);
        }
    }

    /**
     * The two keys are checked independently rather than with else-if, though one key can match
     * only one branch. A frequency value that does not read as a long leaves the holder as it was.
     * Always returns true.
     */
    private static Boolean handleFrequencyControl(boolean[] enableAry, long[] frequencyAry, ExperimentVariable item) {
        if (AppHelper.removeMarkers("ena(ble)d").equals(item.getKey())) {
            enableAry[0] = item.getBooleanValue();
        }
        if (AppHelper.removeMarkers("fre(que)ncy*_co+ntr,ol").equals(item.getKey())) {
            Long value = item.getLongValue();
            if (value != null) frequencyAry[0] = value;
        }
        return true;
    }

    /**
     * Dispatches on the item key and ignores unknown keys. The open key treats a null boolean as
     * false through Boolean.TRUE.equals. Each variable sets at most one field; always returns
     * true.
     */
    private static Boolean handleNetConfig(ReachabilityConfig reachabilityConfig, ExperimentVariable item) {
        if (AppHelper.removeMarkers("ope(n").equals(item.getKey())) {
            reachabilityConfig.setEnabled(Boolean.TRUE.equals(item.getBooleanValue()));
        } else if (AppHelper.removeMarkers("pin(g_a)ddr*ess").equals(item.getKey())) {
            reachabilityConfig.setPingHost(item.getValue());
        } else if (AppHelper.removeMarkers("tel(ent").equals(item.getKey())) {
            reachabilityConfig.setTelnetHostAndPort(item.getValue());
        } else if (AppHelper.removeMarkers("aut(o_c)hec*k_m+in").equals(item.getKey())) {
            reachabilityConfig.setAutoCheckMin(item.getIntValue());
        } else if (AppHelper.removeMarkers("pin(g_t)ime*out").equals(item.getKey())) {
            reachabilityConfig.setPingTimeOut(item.getIntValue());
        } else if (AppHelper.removeMarkers("tel(ent)_ti*meo+ut").equals(item.getKey())) {
            reachabilityConfig.setTelnetTimeOut(item.getIntValue());
        }
        return true;
    }

    /**
     * Like handleFrequencyControl but with else-if; a null boolean becomes false, and a limit that
     * does not read as a long keeps the holder's earlier value.
     */
    private static Boolean handleDownlinkConfig(boolean[] enableAry, long[] downTimeAry, long[] upTimeAry, ExperimentVariable item) {
        if (AppHelper.removeMarkers("ena(ble)d").equals(item.getKey())) {
            enableAry[0] = Boolean.TRUE.equals(item.getBooleanValue());
        } else if (AppHelper.removeMarkers("dt_(up_)lim*it").equals(item.getKey())) {
            Long value = item.getLongValue();
            if (value != null) downTimeAry[0] = value;
        } else if (AppHelper.removeMarkers("kee(p_o)n_f*g_u+p_d,own-_li.mit").equals(item.getKey())) {
            Long value = item.getLongValue();
            if (value != null) upTimeAry[0] = value;
        }
        return true;
    }

    /**
     * Interval variant of the same pattern; an interval that does not read as a long leaves the
     * holder unchanged.
     */
    private static Boolean handleIntervalConfig(boolean[] enableAry, long[] interval, ExperimentVariable item) {
        if (AppHelper.removeMarkers("ena(ble)d").equals(item.getKey())) {
            enableAry[0] = item.getBooleanValue();
        } else if (AppHelper.removeMarkers("int(erv)al").equals(item.getKey())) {
            Long value = item.getLongValue();
            if (value != null) interval[0] = value;
        }
        return true;
    }

    /**
     * Returns the first of four scheme names, in a fixed order, whose experiment holds the item;
     * the string returned is the same scheme key used in the check. Returns null when none exists
     * or a lookup throws. Only the item's presence counts, not its value.
     */
    public String getHttpExceptionTriggerScheme() {
        try {
            if (getConfigItem(AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis"), AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis1_de2fau3lt"), AppHelper.removeMarkers("ope(n")) != null) {
                return AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis1_de2fau3lt");
            } else if (getConfigItem(AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis"), AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis1_hi2gh_3fre4q"), AppHelper.removeMarkers("ope(n")) != null) {
                return AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis1_hi2gh_3fre4q");
            } else if (getConfigItem(AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis"), AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis1_lo2w_f3req"), AppHelper.removeMarkers("ope(n")) != null) {
                return AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis1_lo2w_f3req");
            } else if (getConfigItem(AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis"), AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis1_cl2ose"), AppHelper.removeMarkers("ope(n")) != null) {
                return AppHelper.removeMarkers("htt(p_e)xce*pti+on_,tri-gge.r_a/rte0mis1_cl2ose");
            }
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s g,etH-ttp.Exc/ept0ion1Tri2gge3rAr4tem5isS6che7me 8fai9led:,ex;cep<tio=n => ") + e, e);
        }
        return null;
    }

    /**
     * Same rule over two schemes; the first scheme wins when both hold the item.
     */
    public String getTcpExceptionTriggerScheme() {
        try {
            if (getConfigItem(AppHelper.removeMarkers("udp(_pi)ng_*det+ect,_an-dro.id"), AppHelper.removeMarkers("tcp(_ex)cep*tio+n_t,rig-ger._ar/tem0is_1def2aul3t"), AppHelper.removeMarkers("ope(n")) != null) {
                return AppHelper.removeMarkers("tcp(_ex)cep*tio+n_t,rig-ger._ar/tem0is_1def2aul3t");
            } else if (getConfigItem(AppHelper.removeMarkers("udp(_pi)ng_*det+ect,_an-dro.id"), AppHelper.removeMarkers("tcp(_ex)cep*tio+n_t,rig-ger._ar/tem0is_1clo2se"), AppHelper.removeMarkers("ope(n")) != null) {
                return AppHelper.removeMarkers("tcp(_ex)cep*tio+n_t,rig-ger._ar/tem0is_1clo2se");
            }
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s g,etT-cpE.xce/pti0onT1rig2ger3Art4emi5sSc6hem7e f8ail9ed,: ex;cep<tio=n => ") + e, e);
        }
        return null;
    }

    /**
     * Same rule over two schemes of one experiment; null when neither holds the item or a lookup
     * throws.
     */
    public String getUnknownHostTriggerScheme() {
        try {
            if (getConfigItem(AppHelper.removeMarkers("unk(now)n_h*ost+_ex,cep-tio.n_t/rig0ger1_ar2tem3is_4and5roi6d"), AppHelper.removeMarkers("unk(now)n_h*ost+_ex,cep-tio.n_t/rig0ger1_ar2tem3is_4def5aul6t"), AppHelper.removeMarkers("ope(n")) != null) {
                return AppHelper.removeMarkers("unk(now)n_h*ost+_ex,cep-tio.n_t/rig0ger1_ar2tem3is_4def5aul6t");
            } else if (getConfigItem(AppHelper.removeMarkers("unk(now)n_h*ost+_ex,cep-tio.n_t/rig0ger1_ar2tem3is_4and5roi6d"), AppHelper.removeMarkers("unk(now)n_h*ost+_ex,cep-tio.n_t/rig0ger1_ar2tem3is_4clo5se"), AppHelper.removeMarkers("ope(n")) != null) {
                return AppHelper.removeMarkers("unk(now)n_h*ost+_ex,cep-tio.n_t/rig0ger1_ar2tem3is_4clo5se");
            }
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("ABT(est)Man*age+r"),
                    AppHelper.removeMarkers("abT(est)Pro*ces+s g,etU-nkn.own/Hos0tEx1cep2tio3nTr4igg5erA6rte7mis8Sch9eme: fa;ile<d, =exc>ept?ion@ = ") + e, e);
        }
        return null;
    }
}
