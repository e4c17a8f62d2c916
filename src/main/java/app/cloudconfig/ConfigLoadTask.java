/*
 * Restores the config cache and signature from CloudConfigAuthority's key-value store, marks
 * ConfigManager initialized and opens its ready gate. When the network is connected, it fetches
 * right away, schedules a repeating RefreshTask on the main handler and registers a connectivity
 * callback once. When offline, it instead observes the config content URI and reports any
 * registration error through a ReportBuilder. The local restore always runs before ready is
 * opened, so the flag is set only after the cache replacement has finished.
 */
package app.cloudconfig;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Handler;

import com.google.gson.JsonElement;
import com.alnera.lib.cloudconfig.core.ConfigManager;

import app.strings.StringUtils2;

import app.api4.Logger;
import app.api4.ParamsBuilder;
import app.device5.KeyValueStore;
import app.cloud.CloudConfigAuthority;
import app.cloud.NetworkMonitor;
import app.cloud.NetworkState;
import app.cloudconfig.api.ConfigSettings;
import app.di3.ServiceLocator;
import app.statistics.ReportBuilder;
import app.text.AppHelper;

import java.util.Map;

public final class ConfigLoadTask implements Runnable {
    /**
     * Supplies the refresh interval in the connected branch and the Context used for the content
     * observer in the offline branch.
     */
    public final ConfigSettings settings;

    public ConfigLoadTask(ConfigSettings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        KeyValueStore store = CloudConfigAuthority.INSTANCE;

        String configJson = store.getString(AppHelper.removeMarkers("loc(al_)clo*ud_+con,fig"), AppHelper.removeMarkers(""));
        // A null or blank stored value skips the restore and leaves the in-memory cache as it was.
        if (configJson != null && !StringUtils2.isBlank(configJson)) {
            Map<String, Map<String, JsonElement>> loaded = ConfigManager.parseConfig(configJson);
            // A null or empty parse result also leaves the cache untouched, so unreadable stored
            // data never wipes existing entries.
            if (loaded != null && !loaded.isEmpty()) {
                // Clear and putAll happen under ConfigManager.lock, so code that synchronizes on
                // the same lock never sees a half-replaced cache; configEntries is emptied and the
                // latest timestamp recomputed in the same step.
                synchronized (ConfigManager.lock) {
                    ConfigManager.configCache.clear();
                    ConfigManager.configCache.putAll(loaded);
                    ConfigManager.configEntries.clear();
                    ConfigManager.refreshLatestTimestamp();
                }
            }
        }

        String signature = store.getString(AppHelper.removeMarkers("sig(nat)ure"), AppHelper.removeMarkers(""));
        // The current signature is replaced only by a non-blank stored value.
        if (signature != null && !StringUtils2.isBlank(signature)) {
            ConfigManager.currentSignature = signature;
        }

        // This runs whether or not anything was restored, so the initialized flag and the ready
        // gate depend only on the local step finishing.
        ConfigManager.initialized = true;
        ConfigManager.ready.open();

        if (NetworkState.INSTANCE.isConnected()) {
            ConfigManager.fetchConfig();

            RefreshTask refreshTask = new RefreshTask();
            long intervalSeconds = this.settings.intervalSeconds;
            refreshTask.intervalSeconds = intervalSeconds;
            Handler handler = RefreshTask.mainHandler;
            // A non-positive interval is never scheduled; only an error is logged.
            if (intervalSeconds <= 0L) {
                handler.removeCallbacks(refreshTask);
                Logger logger = LoggerHolder.getLogger();
                if (logger != null) {
                    logger.e(AppHelper.removeMarkers("Tim(erT)ask"), AppHelper.removeMarkers("int(erv)alI*nSe+con,ds -can.'t /<= 00"));
                }
            } else {
                handler.removeCallbacks(refreshTask);
                // Seconds become milliseconds, e.g. the builder default of 1800 s gives a first
                // refresh after 1,800,000 ms; removing callbacks first keeps this task from being
                // queued twice.
                handler.postDelayed(refreshTask, intervalSeconds * 1000);
            }

            try {
                // The network callback is registered only once
                if (!NetworkMonitor.INSTANCE.getRegistered()) {
                    // The flag is set before the attempt, so a failed registration is not retried
                    // on later runs.
                    NetworkMonitor.INSTANCE.setRegistered(true);
                    // Registration happens only when the resolver is an Application, which
                    // provides the ConnectivityManager through getSystemService.
                    if (NetworkMonitor.INSTANCE.getResolver() instanceof Application) {
                        Application application = (Application) NetworkMonitor.INSTANCE.getResolver();
                        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(AppHelper.removeMarkers("con(nec)tiv*ity"));
                        // The request is built with default settings, and NetworkMonitor's shared
                        // callback receives its network events.
                        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), NetworkMonitor.INSTANCE.getCallback());
                    }
                }
            } catch (Exception e) {
                // Registration failures are ignored
            }
        } else {
            try {
                Uri configUri = NetworkState.INSTANCE.getConfigUri();
                // Passing true also delivers changes to descendant URIs to
                // ConfigManager.changeObserver.
                this.settings.context.getContentResolver().registerContentObserver(configUri, true, ConfigManager.changeObserver);
            } catch (Exception e) {
                String error = e.getMessage();
                if (error == null) {
                    error = AppHelper.removeMarkers("");
                }

                // The looked-up ParamsBuilder is cast to ReportBuilder; the error text goes under
                // the reason key and is sent along with ConfigManager.configInfo.attempts.
                ParamsBuilder params = ServiceLocator.lookup(AppHelper.removeMarkers("con(fig)_re*gis+ter,_co-_er.ror"));
                String reasonKey = AppHelper.removeMarkers("rea(son");
                ReportBuilder report = (ReportBuilder) params;
                report.put(reasonKey, error);
                report.sendWithPercent(ConfigManager.configInfo.attempts);
            }
        }

    }
}
