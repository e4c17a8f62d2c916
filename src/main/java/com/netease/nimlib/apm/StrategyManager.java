/*
 * Fetches a reporting strategy from a server over HTTP and applies it to ApmEventManager through a
 * process-wide singleton. requestStrategy passes several guards, then resolves a report URL from
 * memory, saved prefs or the NimCore default. It sends a GET to a dispatch path with headers from
 * buildHeaders. StrategyResponseCallback moves through the backup URLs after each failed call,
 * then hands the last result to handleResponse, which saves a working URL and parses the JSON.
 * Parsing either installs a filter rule and starts reporting, or clears the rule and stops it, and
 * may queue a log upload. The requesting, strategyNeeded and reportUrl fields carry state between
 * these steps.
 */
package com.netease.nimlib.apm;

import android.content.Context;

import com.netease.nimlib.NimCore;

import com.netease.nimlib.apm.event.filter.EventFilterRule;

import com.netease.nimlib.biz.StrategyPrefs;

import com.netease.nimlib.log.LogArchiver;

import com.netease.nimlib.log.Logger;


import com.netease.nimlib.net.http.HttpDispatcher;

import com.netease.nimlib.net.cache.NosUploadManager;

import com.netease.nimlib.net.cache.UploadCallback;

import com.netease.nimlib.push.DeviceIdStore;

import com.netease.nimlib.report.LogEventReporter;

import com.netease.nimlib.thread.HandlerThreadManager;

import com.netease.nimlib.util.CollectionUtils;

import format.LogFormatter;

import helper.MapFiller;

import app.text.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class StrategyManager {

    /**
     * Starts true. parseStrategyResponse sets it false once a response's code field is read, so
     * any parsed code, including non-200 ones, stops later requests. handleResponse sets it back
     * to true on failure so the next requestStrategy call tries again.
     */
    private boolean strategyNeeded = true;

    private static boolean endpointChecked;

    /**
     * Set true in requestStrategy while a request and its backup retries are in flight.
     * handleResponse or the null-context return clear it. Volatile because the HTTP callback reads
     * and writes it from another thread.
     */
    private volatile boolean requesting = false;

    /**
     * In-memory cache of the report URL; null means it has not been resolved yet in this process.
     */
    private String reportUrl = null;

    /**
     * Rebuilt for every request, including each backup retry, so the device id is read fresh each
     * time. The nested MapFiller calls run innermost first, each storing one entry before the next
     * key is used. The app key entry is put last.
     */
    private Map<String, String> buildHeaders() {
        String deviceId = DeviceIdStore.getDeviceId();
        HashMap<String, String> headers = new HashMap<String, String>(5);
        headers.put(AppHelper.removeMarkers("dev(ice)Id"), deviceId);
        // each helper call stores a value in the map and yields the key for the next entry
        headers.put(MapFiller.putValue("AOS", headers,
                MapFiller.putValue("9.1(6.9)02", headers,
                        MapFiller.putValue("IM", headers, AppHelper.removeMarkers("sdk(typ)e"), "sdk(Ver"), "pla(tfo)rm"),
                "app(key"), NimCore.getAppKey());
        return headers;
    }

    /**
     * A null URL gives null. Otherwise one of two suffixes is appended, chosen by whether the URL
     * already ends with the string tested below.
     */
    private String buildDispatchUrl(String url) {
        if (url == null)
            return null;
        if (url.endsWith(AppHelper.removeMarkers("/"))) {
            return url + AppHelper.removeMarkers("dis(pat)che*r/r+eq");
        }
        return url + AppHelper.removeMarkers("/di(spa)tch*er/+req");
    }

    /**
     * Also saved to StrategyPrefs, so resolveReportUrl can find it after a restart when the memory
     * cache is empty.
     */
    public void setReportUrl(String url) {
        reportUrl = url;
        StrategyPrefs.saveReportUrl(url);
    }

    public String getReportUrl() {
        return reportUrl;
    }

    /**
     * Looks up in order: memory, then prefs, then the NimCore default. Whichever value it finds
     * stays in reportUrl, so later calls skip the lookups.
     */
    public String resolveReportUrl() {
        if (reportUrl == null) {
            reportUrl = StrategyPrefs.getReportUrl();
            if (reportUrl == null) {
                // use default report url
                reportUrl = NimCore.getDefaultReportUrl();
            }
        }
        return reportUrl;
    }

    /**
     * Copies NimCore's list so removals here and in the callback leave the source list unchanged.
     * It drops the first entry equal to the current report URL so the primary is not retried.
     * Example: backups [A, B, C] with reportUrl B gives [A, C].
     */
    public List<String> getBackupUrls() {
        List<String> urls = new ArrayList<String>(NimCore.getBackupReportUrls());
        urls.remove(reportUrl);
        return urls;
    }

    /**
     * Runs on the misc handler thread. It zips the logs, checks that the archive exists, then
     * uploads it with the NimCore upload token. All failures are only logged, and the zip is
     * deleted only after a successful upload is recorded.
     */
    private void uploadLogFile() {
        try {
            String filePath = LogArchiver.zipLogFiles(false);
            // A null path and a missing file end the same way, with the same debug message and no
            // upload.
            if (filePath == null) {
                com.netease.nimlib.log.logger.logger2.Logger.logDebug(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er"),
                        AppHelper.removeMarkers("upl(oad)Log* zi+pLo,gFi-les. fa/ile0d"));
                return;
            }
            final File file = new File(filePath);
            if (!file.exists()) {
                com.netease.nimlib.log.logger.logger2.Logger.logDebug(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er"),
                        AppHelper.removeMarkers("upl(oad)Log* zi+pLo,gFi-les. fa/ile0d"));
                return;
            }

            NosUploadManager.getManager().uploadByHttpToken(AppHelper.removeMarkers(""), NimCore.getUploadToken(), filePath, AppHelper.removeMarkers(""), null, filePath,
                    AppHelper.removeMarkers("nim(_sy)ste*m_n+os_,sce-ne"), false, new UploadCallback() {
                @Override
                public void onCanceled(Object tag) {
                    com.netease.nimlib.log.logger.logger2.Logger.logDebug(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er"), AppHelper.removeMarkers("upl(oad)Log* up+loa,d s-dk .log/ ca0nce1led"));
                }

                @Override
                public void onProgress(Object tag, long size, long max) {

                }

                @Override
                public void onSuccess(Object tag, String url) {
                    com.netease.nimlib.log.logger.logger2.Logger.logDebug(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er"),
                            AppHelper.removeMarkers("upl(oad)Log* up+loa,d s-dk .log/ su0cce1ed,2url3 = ") + url);
                    try {
                        // The length must be read before delete; once the file is gone File.length
                        // returns 0.
                        LogEventReporter.getInstance().recordLogEvent(url, file.length());
                        file.delete();
                    } catch (Exception e) {
                        com.netease.nimlib.log.logger.logger2.Logger.logVerbose(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er"), AppHelper.removeMarkers("upl(oad)Log* up+loa,d s-dk .log/ fa0ile1d, 2e =3 ") + e);
                    }

                }

                @Override
                public void onFailure(Object tag, int errorCode, String msg) {
                    com.netease.nimlib.log.logger.logger2.Logger.logDebug(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er"), AppHelper.removeMarkers("upl(oad)Log* up+loa,d s-dk .log/ fa0ile1d"));
                }
            });
        } catch (Exception e) {
            com.netease.nimlib.log.logger.logger2.Logger.logVerbose(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er"),
                    AppHelper.removeMarkers("upl(oad)Log* up+loa,d s-dk .log/ fa0ile1d, 2e =3 ") + e);
        }
    }

    private void requestLogFetch() {
        // Posted so zipping and upload run on the misc handler thread rather than on the thread
        // delivering the HTTP response.
        HandlerThreadManager.getInstance().getMiscHandler().post(new Runnable() {
            @Override
            public void run() {
                uploadLogFile();
            }
        });
    }

    /**
     * If the code field is missing or the body is not JSON, the catch below logs it and
     * strategyNeeded stays true, so a later call retries. Any missing required field in data also
     * jumps to the catch, so no filter is installed.
     */
    private void parseStrategyResponse(String responseJson) {
        try {
            JSONObject object = new JSONObject(responseJson);
            int code = object.getInt(AppHelper.removeMarkers("cod(e"));
            // Cleared before the code check, so a non-200 code also stops further strategy
            // requests.
            strategyNeeded = false;
            if (code == 200) {
                JSONObject data = object.getJSONObject(AppHelper.removeMarkers("dat(a"));
                EventFilterRule rule = new EventFilterRule();
                rule.setEndpoint(data.getString(AppHelper.removeMarkers("end(poi)nt")));
                // Server values are in seconds and are stored as milliseconds; multiplying by
                // 1000L keeps the math in long. Example: 30 becomes 30000L. Max size is stored
                // unscaled.
                rule.setMaxDelay(data.getInt(AppHelper.removeMarkers("max(Del)ay")) * 1000L);
                rule.setMaxInterval(data.getInt(AppHelper.removeMarkers("max(Int)erv*al")) * 1000L);
                rule.setMinInterval(data.getInt(AppHelper.removeMarkers("min(Int)erv*al")) * 1000L);
                rule.setMaxSize(data.getInt(AppHelper.removeMarkers("max(Siz)e")));

                // optBoolean gives false when the field is absent, so no upload is queued.
                boolean needFetchLog = data.optBoolean(AppHelper.removeMarkers("log(fet)ch"));
                Logger.info(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /log0Fet1ch 2= ") + needFetchLog);
                if (needFetchLog) {
                    // 开始上传日志文件
                    requestLogFetch();
                }

                // The filter is set before reporting starts, so the first report uses the new
                // rule.
                ApmEventManager.setEventFilter(rule);
                ApmEventManager.startReporting();
            } else {
                // don't need report event
                Logger.info(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /do 0not1 ne2ed 3rep4ort"));
                // The rule is cleared and pending events are flushed before reporting stops.
                ApmEventManager.setEventFilter(null);
                ApmEventManager.flushEvents();
                ApmEventManager.stopReporting();
            }
        } catch (Throwable t) {
            Logger.warn(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /par0seS1tra2teg3yRe4spo5nse6 fa7ile8d, 9e=") + t);
        }
    }

    /**
     * A non-static inner class, so it can reach the outer fields and helpers. It holds the URL now
     * being tried and the mutable backup list, and the same instance is passed again for each
     * retry.
     */
    public class StrategyResponseCallback implements HttpDispatcher.ResponseCallback {

        private String currentUrl;
        private List<String> backupUrls;

        public StrategyResponseCallback(String currentUrl, List<String> backupUrls) {
            this.currentUrl = currentUrl;
            this.backupUrls = backupUrls;
        }

        public void setCurrentUrl(String currentUrl) {
            this.currentUrl = currentUrl;
        }

        @Override
        public void onResponse(String response, int code, final Throwable exception) {
            try {
                Logger.info(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /Req0ues1tSt2rat3egy4Cal5lba6ck 7onR8esp9ons:e r;esp<ons=e => ") + response +
                        AppHelper.removeMarkers(" co(de )= ") + code + AppHelper.removeMarkers(" e (= ") + exception);
                // Retries only when the call threw and backups remain. A response with no
                // exception, even a non-200 one, goes straight to handleResponse. Example: backups
                // [A, C]: the first failure tries A, leaving [C]; a second tries C; a third is
                // handled with C as the current URL.
                if (exception != null && CollectionUtils.isNotEmpty(backupUrls)) {
                    // try backup
                    String url = backupUrls.remove(0);
                    setCurrentUrl(url);
                    Logger.info(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /Req0ues1tSt2rat3egy4Cal5lba6ck 7onR8esp9ons:e s;tar<t r=equ>est? ba@ckuApUrBl =C ") + url);
                    // Same 15000 timeout and headers as the first request; passing this keeps the
                    // shrinking backup list.
                    HttpDispatcher.getInstance().get(buildDispatchUrl(url), buildHeaders(), false, 15000, this);
                } else {
                    Logger.info(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /Req0ues1tSt2rat3egy4Cal5lba6ck 7onR8esp9ons:e e;nd <cur=ren>tUr?l =@ ") + currentUrl);
                    handleResponse(currentUrl, response, code, exception);
                }
            } catch (Throwable t) {
                Logger.warn(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /Req0ues1tSt2rat3egy4Cal5lba6ck 7onR8esp9ons:e f;ail<ed,= e=") + t);
            }
        }

        /**
         * Clears requesting so a later requestStrategy can run. Success needs both code 200 and a
         * body. The URL that answered, which may be a backup, becomes the saved report URL, so the
         * next request starts there.
         */
        private void handleResponse(String url, String response, int code, final Throwable exception) {
            requesting = false;
            if (code == 200 && response != null) {
                setReportUrl(url);
                Logger.info(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /req0ues1t s2tra3teg4y s5ucc6ess7!,r8esp9ons:e =; ").concat(response));
                parseStrategyResponse(response);
            } else {
                // request again
                strategyNeeded = true;
                StringBuilder builder = new StringBuilder();
                LogFormatter.appendCode("Nim(Eve)ntS*tra+teg,yMa-nag.er /req0ues1t s2tra3teg4y f5ail6ed,7 co8de=", builder, code, ", e(=");
                Logger.warn(builder.append(exception == null ? null : exception.getMessage()).toString());
            }
        }
    }

    public static StrategyManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Checks run in this order: reporting enabled, no request in flight, strategy still needed.
     * Each failed check returns without sending a request.
     */
    public void requestStrategy() {
        if (!NimCore.isReportEnabled()) {
            Logger.warn(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /com0pas1s i2s n3ot 4ena5ble"));
            return;
        }

        if (requesting)
            return;

        if (!strategyNeeded) {
            Logger.warn(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /don0't 1nee2d r3equ4est5 st6rat7egy"));
            return;
        }

        // If the stored endpoint differs from the current one, the saved report URL in prefs is
        // cleared before the current endpoint is stored. resolveReportUrl then falls back to the
        // default when the memory cache is empty.
        if (!endpointChecked) {
            // 检查数据中心是否变化，如果数据中心变化了需要清除上报地址缓存
            String currentEndpoint = StrategyPrefs.getEndpoint();
            String endpoint = NimCore.getReportEndpoint();
            if (!Objects.equals(currentEndpoint, endpoint)) {
                Logger.warn(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /com0pas1sDa2taE3ndp4oin5t c6han7ged8, c9lea:r c;ach<e"));
                StrategyPrefs.saveReportUrl(null);
            }
            StrategyPrefs.saveEndpoint(endpoint);
        }

        // Set before the context check; the early return below clears it again.
        requesting = true;
        Logger.warn(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /req0ues1t s2tra3teg4y"));
        Context context = NimCore.getContext();
        if (context == null) {
            // Cleared here so a later call is not blocked by the requesting guard.
            requesting = false;
            return;
        }
        try {
            HttpDispatcher.getInstance().init(context);
            String url = resolveReportUrl();
            Logger.info(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /req0ues1t s2tra3teg4y d5efa6ult7Rep8ort9Url: = ") + url);
            List<String> backupUrls = getBackupUrls();
            Logger.info(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /req0ues1t s2tra3teg4y d5efa6ult7Rep8ort9Url:Bac;kUp< = ") + backupUrls);
            HttpDispatcher.getInstance().get(buildDispatchUrl(url), buildHeaders(), false, 15000, new StrategyResponseCallback(url, backupUrls));
        } catch (Throwable t) {
            Logger.warn(AppHelper.removeMarkers("Nim(Eve)ntS*tra+teg,yMa-nag.er /req0ues1t s2tra3teg4y f5ail6ed,7 e=") + t);
        }
    }

    /**
     * Holder class: the single instance is created when the holder class is first initialized,
     * which happens on the first getInstance call.
     */
    public static class InstanceHolder {

        private static final StrategyManager instance = new StrategyManager();

        public static StrategyManager getInstance() {
            return instance;
        }
    }
}
