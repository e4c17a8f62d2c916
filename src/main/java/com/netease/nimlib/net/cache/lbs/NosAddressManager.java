/*
 * Keeps the NOS upload server addresses and upload endpoints for the SDK in one instance that is
 * created eagerly. Server addresses come from a local cache and are refreshed by querying LBS
 * URLs, either on the caller's thread or as an LbsRefreshTask posted to a shared handler. An
 * atomic flag lets at most one background refresh be pending. Upload endpoints come from a cached
 * storage policy, which is requested again over the SDK's async request channel when it has
 * expired, is missing or is unusable. getAddressesAndEndpoints combines both results for callers.
 */
package com.netease.nimlib.net.cache.lbs;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;
import android.util.Pair;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.PolicyCache;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.request2.MixStorePolicyRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.account.RawDataResponse;
import com.netease.nimlib.biz.timeout.AsyncRequest;
import com.netease.nimlib.config.LinkAddresses;
import com.netease.nimlib.fusionstorage.crossplatform.defines.Policy;
import com.netease.nimlib.fusionstorage.crossplatform.defines.StorageProvider;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.file.HttpUtils;
import com.netease.nimlib.net.cache.NosUploadManager;
import com.netease.nimlib.net.storage.nos.cache.CacheMode;
import com.netease.nimlib.net.upload.model.HttpResponse;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.report.TrackReporter;
import com.netease.nimlib.report.model.EventScope;
import com.netease.nimlib.report.model.ReportOutcome;
import com.netease.nimlib.report.time.TimeHelper;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.StringUtil2;

import app.text.AppHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class NosAddressManager {
    private static NosAddressManager instance = new NosAddressManager();
    /**
     * True until a fetchFromUrl call succeeds. While it is true, scheduleFetch refreshes whatever
     * time has passed since the last fetch.
     */
    private boolean needRefresh;
    /**
     * Wall-clock time of the last refresh run that ended with needRefresh cleared. scheduleFetch
     * compares it against REFRESH_INTERVAL.
     */
    private long lastFetchTime;
    /**
     * Starts at 0, so the first resetIfStale call always triggers a reset.
     */
    private long lastResetTime;
    private static final long REFRESH_INTERVAL = 60 * 60 * 1000;
    private static final long RESET_INTERVAL = 5 * 60 * 1000;
    private ServerAddresses addresses;
    private boolean httpAllowed;
    private Handler handler;
    /**
     * Set by scheduleFetch when it posts a background task and cleared at the end of that task's
     * refreshAddresses. This keeps a second task from being queued while one is pending.
     */
    private AtomicBoolean fetching = new AtomicBoolean(false);
    /**
     * Elapsed-realtime value captured when the last successful policy request was sent. 0 means no
     * request has succeeded yet, so the throttle is off.
     */
    private long lastPolicyRequestTime = 0;
    /**
     * Counts recordPolicyRequest calls since the last stored policy or the last resetRequestCount
     * call.
     */
    private int policyRequestCount = 0;
    private static final int POLICY_REQUEST_THRESHOLD = 2;
    private static final long POLICY_REQUEST_INTERVAL = 5 * 60 * 1000;

    public static NosAddressManager getInstance() {
        return instance;
    }

    /**
     * The address list is built from the cache here, so addresses is non-null before any getter
     * runs. Cleartext permission is read from the platform policy on Android P and later and is
     * assumed on older releases. It is later passed along when LBS responses are saved.
     */
    private NosAddressManager() {
        needRefresh = true;
        httpAllowed = true;
        handler = HandlerThreadManager.getInstance().getDefaultHandler();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            httpAllowed = NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
            Logger.logDebug(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("isS(upp)ort*Htt+p:") + httpAllowed);
        } else {
            httpAllowed = true;
            Logger.logDebug(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("isS(upp)ort*Htt+p i,s t-rue.!"));
        }
        updateAddressList(true);
    }

    /**
     * Setting needRefresh forces scheduleFetch to post a background refresh even if the last fetch
     * was recent. The cache is initialized before that post so the refresh reads it. The load time
     * is saved right after the post, while the refresh may still be running.
     */
    public synchronized void initAddresses() {
        Context context = NimCore.getContext();
        Logger.logDebug(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("fet(ch )NOS* LB+S o,n S-DK .ini/t..0.,t1hre2ad 3= ") + Thread.currentThread());
        needRefresh = true;
        NosLbsCache.initCache(context);
        scheduleFetch(false);
        NosLbsCache.saveLoadTime(context);
    }

    /**
     * 返回当前的 NOS 服务器地址加端点
     */
    public synchronized Pair<Pair<List<String>, String>, Pair<List<String>, String>> getAddressesAndEndpoints() {
        String[] server = getServerAddresses();
        Pair<List<String>, String> addresses = new Pair<List<String>, String>(Arrays.asList(server), LinkAddresses.getNosUpload());

        Pair<List<String>, String> endpoints = getUploadEndpoints();
        return new Pair<Pair<List<String>, String>, Pair<List<String>, String>>(addresses, endpoints);
    }

    /**
     * Throttles on successful requests only. For example, if a request sent at elapsed time
     * 1,000,000 ms succeeded, a call at 1,200,000 ms sees a gap of 200,000 < 300,000 and returns.
     * A failed response leaves the timestamp unchanged, so the next call sends again at once.
     */
    public void requestPolicy() {
        long now = SystemClock.elapsedRealtime();
        if (lastPolicyRequestTime > 0 && now - lastPolicyRequestTime < POLICY_REQUEST_INTERVAL) {
            Logger.logError(AppHelper.decode("NOS(_LB)S"), String.format(AppHelper.decode("ski(p r)equ*est+Nos,Pol-icy.: %/s -0 %s1 = 2%s 3< %4s"), now, lastPolicyRequestTime, (now - lastPolicyRequestTime), POLICY_REQUEST_INTERVAL));
            return;
        }
        MixStorePolicyRequest request = new MixStorePolicyRequest(1);
        final long now1 = now;
        Logger.logDebug(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("req(ues)tNo*sPo+lic,y: ") + request);
        TraceManager.getInstance().send(new AsyncRequest(request) {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                super.onResponse(baseResponse);
                Logger.logDebug(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("req(ues)tNo*sPo+lic,y o-nRe.sul/t: ") + baseResponse);
                if (baseResponse instanceof RawDataResponse && baseResponse.isCodeOk()) {
                    // Set before the payload is checked, so an OK response with an empty or
                    // unparsable policy still starts the five-minute throttle.
                    lastPolicyRequestTime = now1;
                    PropertyMap map = ((RawDataResponse) baseResponse).getPropertyMap();
                    // Key 1 holds the expiry in seconds and key 3 the policy JSON. The JSON is
                    // stored only if it parses as a NOS policy.
                    int expireTime = map.getInt(1);
                    String policyJson = map.getString(3);
                    if (TextUtils.isEmpty(policyJson)) {
                        return;
                    }
                    Policy policy = Policy.fromJson(policyJson, StorageProvider.STORAGE_PROVIDER_NOS.getValue());
                    if (policy == null) {
                        return;
                    }
                    PolicyCache.savePolicy(policyJson);
                    // The cast to long comes before the multiplication, so a large seconds value
                    // cannot overflow int.
                    PolicyCache.setExpireTime((long) expireTime * 1000);
                    // The failure counter is cleared only after a usable policy has been stored.
                    policyRequestCount = 0;
                }
            }
        });
    }

    /**
     * Asks for a new policy once the count reaches the threshold. The first call makes the count 1
     * and does nothing; the second makes it 2 and calls requestPolicy. The count is not reset
     * here, so every later call also calls requestPolicy, which its own throttle may skip.
     */
    public void recordPolicyRequest(String tag) {
        policyRequestCount++;
        Logger.logDebug(AppHelper.decode("NOS(_LB)S"), String.format(AppHelper.decode("req(ues)tNo*sPo+lic,y %-s: .%s /%s"), tag, policyRequestCount, POLICY_REQUEST_THRESHOLD));
        if (policyRequestCount >= POLICY_REQUEST_THRESHOLD) {
            getInstance().requestPolicy();
        }
    }

    public void resetRequestCount() {
        policyRequestCount = 0;
    }

    /**
     * Calls within five minutes of the last reset do nothing. Otherwise needRefresh is set so that
     * scheduleFetch posts a background refresh regardless of the one-hour interval.
     */
    public synchronized void resetIfStale() {
        if (System.currentTimeMillis() - lastResetTime >= RESET_INTERVAL) {
            needRefresh = true;
            Logger.logDebug(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("nos( lb)s r*ese+t a,ll,- sh.oul/d f0etc1h n2os 3lbs4..."));
            scheduleFetch(false);
            lastResetTime = System.currentTimeMillis();
        }
    }

    /**
     * Tries the LBS address held in the cache first, preferring its HTTPS form. If there is none,
     * or it fails, each configured LBS address is tried in order without the HTTPS variant,
     * stopping at the first success. Any exception makes the result false.
     */
    private boolean loadLocalAddresses() {
        boolean loaded;
        Context context = NimCore.getContext();
        NosLbsCache.isLbsCacheValid(context);
        String domainLbsServer = "";
        try {
            domainLbsServer = NosLbsCache.getLbsAddress(context);
            if (!TextUtils.isEmpty(domainLbsServer)){
                loaded = fetchPreferHttps(domainLbsServer);
            }else{
                loaded = false;
            }
            // 缓存的 LBS 地址不可用时，依次尝试配置的 LBS 地址
            if (TextUtils.isEmpty(domainLbsServer) || !loaded) {
                String lbssStr = LinkAddresses.getNosUploadLbs();
                if (!TextUtils.isEmpty(lbssStr)) {
                    // If the configured list yields no address that succeeds, loaded keeps the
                    // false value from the cached attempt.
                    String[] lbss = lbssStr.split(AppHelper.decode(";"));
                    for (String lbs : lbss) {
                        loaded = fetchFromUrl(lbs);
                        if (loaded) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            loaded = false;
            Logger.logVerbose(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("fet(ch )nos* lb+s e,rro-r, .e=") + e.getMessage());
            e.printStackTrace();
        }
        return loaded;
    }

    /**
     * 先尝试 https 地址，失败后再使用原地址
     */
    private boolean fetchPreferHttps(String url) {
        boolean loaded = false;
        try {
            if (url.startsWith(AppHelper.decode("htt(p:/)/"))) {
                loaded = fetchFromUrl(url.replace(AppHelper.decode("htt(p:/)/"), AppHelper.decode("htt(ps:)//")));
            }
            if (!loaded) {
                loaded = fetchFromUrl(url);
            }
        } catch (Throwable e) {
            // 异常按失败处理
        }
        return loaded;
    }

    /**
     * 优先获取缓存或default，注意外层需要自己做线程调度
     */
    private synchronized String[] getServerAddresses() {
        String[] servers = addresses.getServers();
        boolean useDefault = (!NimCore.getSdkOptions().preLoadServers && addresses.getIpCount() <= 0)
                || servers == null || servers.length == 0;

        if (addresses.getIpCount() == 0) {
            // Only an empty IP list triggers a fetch, and it runs synchronously only when
            // useDefault is true. For example, with preloading off and zero IPs, the caller blocks
            // on an LBS query. Otherwise a background refresh is posted if one is due.
            scheduleFetch(useDefault);
        }
        // addresses is read again because the synchronous fetch may have replaced it through
        // updateAddressList. servers still holds the array from before the fetch.
        return useDefault ? addresses.getServers() : servers;
    }

    /**
     * 优先使用缓存
     *
     * @return left 上传端点；right 上传地址
     */
    private synchronized Pair<List<String>, String> getUploadEndpoints() {
        Pair<List<String>, String> pair;
        boolean skipRequestPolicy = false;
        // The flag records that requestPolicy already ran in this call, so the fallback branches
        // below do not call it a second time. The request is async, so this call still reads the
        // old cached policy.
        if (TimeHelper.getCurrentTime(true) > PolicyCache.getExpireTime()) {
            requestPolicy();
            skipRequestPolicy = true;
        }
        String policy = PolicyCache.getPolicyJson();
        // 缓存为空，使用默认上传地址
        if (TextUtils.isEmpty(policy)) {
            Logger.logError(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("get(Nos)Upl*oad+IPF,rom-Pol.icy/ sk0ip:1 no2sPo3lic4yJs5on 6isE7mpt8y"));
            if (!skipRequestPolicy) {
                requestPolicy();
            }
            // Each fallback returns an empty endpoint list with the default NOS upload link.
            pair = new Pair<>(new ArrayList<String>(), LinkAddresses.getNosUpload());
            return pair;
        }
        Policy dataPolicy = Policy.fromJson(policy, StorageProvider.STORAGE_PROVIDER_NOS.getValue());
        if (dataPolicy == null) {
            Logger.logError(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("get(Nos)Upl*oad+IPF,rom-Pol.icy/ sk0ip:1 no2sPo3lic4y =5= n6ull"));
            if (!skipRequestPolicy) {
                requestPolicy();
            }
            pair = new Pair<>(new ArrayList<String>(), LinkAddresses.getNosUpload());
            return pair;
        }
        if (dataPolicy.getUploadConfig() == null) {
            Logger.logError(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("get(Nos)Upl*oad+IPF,rom-Pol.icy/ sk0ip:1 ge2tUp3loa4dCo5nfi6g =7= n8ull9 ") + dataPolicy);
            if (!skipRequestPolicy) {
                requestPolicy();
            }
            pair = new Pair<>(new ArrayList<String>(), LinkAddresses.getNosUpload());
            return pair;
        }
        List<String> list = dataPolicy.getUploadConfig().getEndpoints();
        if (CollectionUtils.isEmpty(list)) {
            Logger.logError(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("get(Nos)Upl*oad+IPF,rom-Pol.icy/ sk0ip:1 no2sUp3loa4dIP5Fro6mPo7lic8y i9sEm:pty; ") + dataPolicy);
            if (!skipRequestPolicy) {
                requestPolicy();
            }
            pair = new Pair<>(new ArrayList<String>(), LinkAddresses.getNosUpload());
            return pair;
        }
        String uploadHost = dataPolicy.getUploadConfig().getUploadHost();
        // An empty upload host alone does not discard the endpoints: they are kept and only the
        // host falls back to the default link.
        if (TextUtils.isEmpty(uploadHost)) {
            // 上传地址取默认值
            uploadHost = LinkAddresses.getNosUpload();
            Logger.logDebug(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("get(Nos)Upl*oad+IPF,rom-Pol.icy/ up0loa1dHo2st 3fal4lba5ck:") + uploadHost);
        }
        return new Pair<>(list, uploadHost);
    }

    /**
     * Rebuilds addresses from the cache, reading it first, with the configured default link as a
     * single-element array, or null when that link is empty. fromFile only chooses the log
     * message.
     */
    private void updateAddressList(boolean fromFile) {
        String[] ipAddresses = NosLbsCache.getServerAddresses(NimCore.getContext(), CacheMode.CACHE_FIRST);
        String defaultIp = LinkAddresses.getNosUploadDefaultLink();
        String[] defaultIps = !TextUtils.isEmpty(defaultIp) ? new String[]{defaultIp} : null;
        addresses = new ServerAddresses(ipAddresses, defaultIps);
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.decode(fromFile ? "loa(d c)ach*ed +nos, up-loa.d s/erv0er 1add2res3ses4 fr5om 6SP" : "upd(ate) no*s u+plo,ad -ser.ver/ ad0dre1sse2s f3rom4 lb5s"));
        sb.append(", i(p c)oun*t=");
        sb.append(addresses.getIpCount());
        sb.append(", d(efa)ult* ip+ co,unt-=");
        sb.append(addresses.getDefaultIpCount());
        Logger.logDebug(AppHelper.decode("NOS(_LB)S"), sb.toString());
    }

    /**
     * Whether the load succeeded is not checked here; the outcome shows through needRefresh, which
     * only a successful fetchFromUrl clears.
     */
    private void refreshAddresses(boolean fetchNow) {
        Logger.logDebug(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("fet(ch )nos* up+loa,d s-erv.er /add0res1ses2 fr3om 4lbs5 ") + AppHelper.decode(fetchNow ? "now" : "on (bac)kgr*oun+d"));

        loadLocalAddresses();
        // After a failed first fetch, needRefresh is still true, so lastFetchTime stays unchanged
        // and the next scheduleFetch refreshes again. Once any fetch has succeeded, later runs
        // update the timestamp even if they fail.
        if (!needRefresh) {
            lastFetchTime = System.currentTimeMillis();
        }
        // Only background runs set the flag through compareAndSet, so only they clear it. A
        // synchronous run leaves a pending background task's flag alone.
        if (!fetchNow) {
            fetching.set(false);
        }
    }

    /**
     * Formats the server address with two fixed decoded values into the request URL.
     */
    private String buildPolicyUrl(String serverAddress) {
        return String.format(AppHelper.decode("%s?(ver)sio*n=%+s&b,uck-etn.ame/=%s"), serverAddress, AppHelper.decode("1.0"), AppHelper.decode("nim"));
    }

    /**
     * Static entry point used by LbsRefreshTask to reach the private refresh logic.
     */
    public static void runRefresh(NosAddressManager manager, boolean fetchNow) {
        manager.refreshAddresses(fetchNow);
    }

    /**
     * A refresh is due when forced, when needRefresh is set, or when an hour has passed. For
     * example, with lastFetchTime = T, a call at T+3,599,999 ms does nothing and one at
     * T+3,600,000 ms proceeds. Forced refreshes run inline and skip the fetching flag. Background
     * ones are posted only if the flag moves from false to true.
     */
    private void scheduleFetch(boolean fetchNow) {
        if (fetchNow || needRefresh || System.currentTimeMillis() - lastFetchTime >= REFRESH_INTERVAL) {
            LbsRefreshTask task = new LbsRefreshTask(this, fetchNow);
            if (fetchNow) {
                task.run();
            } else {
                if (fetching.compareAndSet(false, true)) {
                    handler.post(task);
                }
            }
        }
    }

    private HttpResponse httpGetJson(String url) {
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        // 未取得响应码时使用 799
        int responseCode = 799;
        JSONObject json;
        String logMask = StringUtil2.compactUuid();
        TrackReporter.reportStartHttp(logMask, EventScope.HTTP_REQUEST);
        String headerJson = null;
        try {
            connection = HttpUtils.openConnection2(url, AppHelper.decode("GET"));
            // For an IP address over HTTPS, a host verifier built from the configured host list is
            // installed on the connection.
            if (HttpUtils.isIpUrl(url) && HttpUtils.isHttpsConnection(connection)) {
                HttpUtils.setHostVerifierForHosts(connection, HttpUtils.getConfiguredHosts());
            }
            HttpUtils.applyRequestConfig(connection, NosUploadManager.getHelper().getConnectTimeout(), NosUploadManager.getHelper().getReadTimeout(), null);
            // Request headers are captured for failure reports before getResponseCode connects.
            // HttpURLConnection refuses getRequestProperties once connected. The inner catch keeps
            // a header problem from aborting the request.
            try {
                Map<String, List<String>> header = connection.getRequestProperties();
                if (header != null) {
                    Set<String> keys = header.keySet();
                    json = new JSONObject();
                    for (String key : keys) {
                        String value = connection.getRequestProperty(key);
                        if (key == null) {
                            key = AppHelper.decode("");
                        }
                        json.put(key, value);
                    }
                    headerJson = json.toString();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // For error statuses HttpURLConnection throws from getInputStream. The outer catch
            // then reports and returns the status already read into responseCode.
            responseCode = connection.getResponseCode();
            inputStream = connection.getInputStream();
            if (inputStream != null) {
                // A non-200 response that still has a body is reported as a failure, but its body
                // is parsed and returned with its real code.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    TrackReporter.reportHttpSuccessDefault(logMask);
                } else {
                    TrackReporter.reportHttpTrack(logMask, ReportOutcome.FAILURE, url, responseCode, headerJson, null, AppHelper.decode("Nos(Lin)kLb*s#d+oHt,tpQ-uer.y f/ail0ed"));
                }
                String rsp = HttpUtils.readStreamToString(inputStream);
                json = new JSONObject(rsp);
                return new HttpResponse(responseCode, json, null);
            } else {
                // 没有响应流时使用 899
                Logger.logVerbose(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("fet(ch )nos* lb+s e,rro-r, .as /htt0p n1o r2esp3ons4e"));
                TrackReporter.reportHttpTrack(logMask, ReportOutcome.FAILURE, url, 899, headerJson, null, AppHelper.decode("Nos(Lin)kLb*s#d+oHt,tpQ-uer.y f/etc0h n1os 2lbs3 er4ror5, a6s h7ttp8 no9 re:spo;nse"));
                return new HttpResponse(899, new JSONObject(), null);
            }
        } catch (Exception e) {
            Logger.logErrorWithException(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("fet(ch )nos* lb+s e,rro-r, .err/or 0cod1e=") + responseCode, e);
            TrackReporter.reportHttpTrack(logMask, ReportOutcome.FAILURE, url, responseCode, headerJson, null, AppHelper.decode("Nos(Lin)kLb*s#d+oHt,tpQ-uer.y e/xce0pti1on 2= ") + e);
            json = new JSONObject();
            return new HttpResponse(responseCode, json, e);
        } finally {
            HttpUtils.closeStream(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Only status 200 counts as success. Then the response is saved to the cache, the address list
     * is rebuilt from it and needRefresh is cleared, which allows refreshAddresses to update
     * lastFetchTime. Any other status returns false and changes no state.
     */
    private boolean fetchFromUrl(String url) throws JSONException {
        String requestUrl = buildPolicyUrl(url);
        Logger.logDebug(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("fet(ch )nos* lb+s, ,url-=") + requestUrl);
        HttpResponse response = httpGetJson(requestUrl);
        if (response.getStatusCode() == 200) {
            JSONObject json = response.getJson();
            String txt = json.toString();
            Logger.logDebug(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("fet(ch )nos* lb+s r,esu-lt:. ") + txt);
            NosLbsCache.saveLbsResponse(NimCore.getContext(), json, httpAllowed);
            updateAddressList(false);
            needRefresh = false;
            return true;
        } else {
            Logger.logVerbose(AppHelper.decode("NOS(_LB)S"), AppHelper.decode("fet(ch )nos* lb+s f,ail-ed,. co/de=") + response.getStatusCode());
            return false;
        }
    }
}
