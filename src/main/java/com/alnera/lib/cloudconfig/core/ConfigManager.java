package com.alnera.lib.cloudconfig.core;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;

import com.alnera.lib.cloudconfig.ipc.ConfigProvider;

import app.api.ApiResponse;
import app.cloud.CloudConfigAuthority;
import app.cloudconfig.CacheSaveTask;
import app.cloudconfig.ConfigValues;
import app.cloudconfig.NotifyFailureTask;
import app.cloudconfig.NotifyStartTask;
import app.cloudconfig.api.ConfigListener;
import app.cloudconfig.api.ConfigSettings;
import app.cloudconfig.api.RefreshListener;
import app.cloudconfig.api.SaveListener;
import app.config16.ApiFactory;
import app.config16.ConfigApi;
import app.text.AppHelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The cloud config held in memory: sections of key/JSON values, the readers handed out for them,
 * the signature of the stored config, and the listeners told when a config is applied.
 */
public final class ConfigManager {
    /** Guards configCache, configEntries and latestTimestamp. */
    public static final Object lock = new Object();

    /** Section name to (key to value). */
    public static final HashMap<String, Map<String, JsonElement>> configCache = new HashMap<>();

    /** Readers already handed out, by section and key; cleared whenever the cache is replaced. */
    public static final HashMap<String, ConfigValues> configEntries = new HashMap<>();

    public static final Gson gson = new Gson();

    /** Opens once the stored config has been restored. */
    public static final ConditionVariable ready = new ConditionVariable();

    public static volatile boolean initialized;

    public static volatile String currentSignature;

    /** The settings the config was initialised with; null until then. */
    public static volatile ConfigSettings configInfo;

    /** The options the application started the config with; set once per process. */
    public static volatile Object options;

    /** Non-null once the config has been initialised. */
    public static volatile Object instance;

    /** When the cache was last replaced, in milliseconds. */
    public static long latestTimestamp;

    /** Told after the cache has been saved. */
    public static final Lazy<ArrayList<SaveListener>> observers = LazyKt.lazy(ArrayList::new);

    /**
     * Per-name lists of listeners that other modules register for their own config values; each is
     * told (RefreshListener.onRefresh) when a config is applied.
     */
    public static final Lazy<HashMap<String, ArrayList<Object>>> listeners = LazyKt.lazy(HashMap::new);

    private static final ArrayList<ConfigListener> configListeners = new ArrayList<>();

    /** Re-applies the stored config when the config provider reports a change to its URI. */
    public static final ContentObserver changeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (uri != null) {
                ConfigProvider.handleInsert(uri, new ContentValues());
            }
        }
    };

    /** Runs the config fetches one at a time, off the main thread. */
    private static final ExecutorService fetchExecutor = Executors.newSingleThreadExecutor();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ConfigManager() {
    }

    /**
     * Fetches the config in the background (see fetchUpdate): the listeners are told on the main
     * thread when it starts, and told of a failure. Does nothing before the config is initialised.
     */
    public static void fetchConfig() {
        if (configInfo == null) {
            return;
        }
        mainHandler.post(NotifyStartTask.INSTANCE);
        fetchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchUpdate();
                } catch (Exception e) {
                    mainHandler.post(new NotifyFailureTask(-1, String.valueOf(e)));
                }
            }
        });
    }

    /**
     * Fetches the config from the server on the calling thread, sending the update time of each
     * section held; the sections received replace those held, and the result is applied, stored
     * with the app signature and read back at the next start (ConfigLoadTask). Throws when the
     * config was not initialised, the request fails or the server answers a failure.
     */
    public static void fetchUpdate() throws Exception {
        ConfigSettings settings = configInfo;
        if (settings == null) {
            throw new IllegalStateException(AppHelper.removeMarkers("ple(ase) ca*ll +ini,t m-eth.od /fir0st"));
        }
        JsonObject sectionTimes = new JsonObject();
        synchronized (lock) {
            for (String section : configCache.keySet()) {
                sectionTimes.addProperty(section, latestTimestamp);
            }
        }
        ConfigApi api = (ConfigApi) ApiFactory.getService();
        ApiResponse<Object> response = api.fetchSection(settings.path, gson.toJson(sectionTimes)).execute();
        if (!response.getIsSuccess()) {
            throw new IllegalStateException(String.valueOf(response.getMsg()));
        }
        JsonElement received = gson.toJsonTree(response.getData());
        if (received == null || !received.isJsonObject()) {
            return;
        }
        JsonObject merged;
        synchronized (lock) {
            merged = gson.toJsonTree(configCache).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> section : received.getAsJsonObject().entrySet()) {
            merged.add(section.getKey(), section.getValue());
        }
        String json = gson.toJson(merged);
        String signature = settings.signatureProvider.getSignature();
        CloudConfigAuthority.INSTANCE.putString(json, AppHelper.removeMarkers("loc(al_)clo*ud_+con,fig"));
        CloudConfigAuthority.INSTANCE.putString(signature, AppHelper.removeMarkers("sig(nat)ure"));
        currentSignature = signature;
        applyConfig(json);
    }

    /** The listeners told when a config load starts, succeeds or fails. */
    public static List<ConfigListener> getSuccessListeners() {
        return configListeners;
    }

    /** The same listeners as getSuccessListeners. */
    public static List<ConfigListener> listeners() {
        return configListeners;
    }

    /**
     * Parses a config JSON object of sections, each an object of key to value. Returns null when
     * the text is not such an object.
     */
    public static Map<String, Map<String, JsonElement>> parseConfig(String json) {
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return null;
            }
            HashMap<String, Map<String, JsonElement>> sections = new HashMap<>();
            for (Map.Entry<String, JsonElement> section : root.getAsJsonObject().entrySet()) {
                if (!section.getValue().isJsonObject()) {
                    continue;
                }
                JsonObject values = section.getValue().getAsJsonObject();
                HashMap<String, JsonElement> entries = new HashMap<>();
                for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
                    entries.put(entry.getKey(), entry.getValue());
                }
                sections.put(section.getKey(), entries);
            }
            return sections;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Marks the cache as refreshed now. Callers hold lock. */
    public static void refreshLatestTimestamp() {
        latestTimestamp = System.currentTimeMillis();
    }

    /**
     * Replaces the cache with the config in json, then tells the listeners and saves it. A json
     * that does not parse, or parses empty, leaves the cache as it is.
     */
    public static void applyConfig(String json) {
        Map<String, Map<String, JsonElement>> loaded = parseConfig(json);
        if (loaded == null || loaded.isEmpty()) {
            return;
        }
        synchronized (lock) {
            configCache.clear();
            configCache.putAll(loaded);
            configEntries.clear();
            refreshLatestTimestamp();
        }
        for (ConfigListener listener : new ArrayList<>(configListeners)) {
            listener.onSuccess();
        }
        for (ArrayList<Object> named : new ArrayList<>(listeners.getValue().values())) {
            for (Object listener : new ArrayList<>(named)) {
                ((RefreshListener) listener).onRefresh();
            }
        }
        CacheSaveTask.INSTANCE.run();
    }

    /** The reader for key in section namespace; it reads nothing when the value is absent. */
    public static ConfigValues getEntry(String namespace, String key) {
        String entryKey = namespace + "/" + key;
        synchronized (lock) {
            ConfigValues entry = configEntries.get(entryKey);
            if (entry == null) {
                Map<String, JsonElement> section = configCache.get(namespace);
                entry = new ConfigValues(namespace, key, section == null ? null : section.get(key));
                configEntries.put(entryKey, entry);
            }
            return entry;
        }
    }
}
