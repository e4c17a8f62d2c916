// Stand-in for Firebase remote config (com.google.firebase.remoteconfig.FirebaseRemoteConfig), which no
// registry serves. There is no remote server: a fetch reads the values a test has published with
// setServerValuesForTest (none by default), activation makes them current, and getString falls back to
// the defaults and then to "".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static final Map<String, String> serverValues = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private Map<String, String> fetched;
    private long fetchTimeMillis = -1;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Test hook: the values that the next fetch reads, as the server would send them. */
    public static void setServerValuesForTest(Map<String, String> values) {
        synchronized (serverValues) {
            serverValues.clear();
            serverValues.putAll(values);
        }
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> newDefaults) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : newDefaults.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
        this.settings = configSettings;
        return Tasks.forResult(null);
    }

    /** Fetches the published values and makes them current; true when that changed the current values. */
    public Task<Boolean> fetchAndActivate() {
        synchronized (this) {
            synchronized (serverValues) {
                fetched = new HashMap<>(serverValues);
            }
            fetchTimeMillis = System.currentTimeMillis();
        }
        return activate();
    }

    /** Makes the last fetched values current; true when that changed them. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null || fetched.equals(activated)) {
            return Tasks.forResult(false);
        }
        activated.clear();
        activated.putAll(fetched);
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        String value = activated.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : "";
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(fetchTimeMillis);
    }

    /** Continuation after a fetch (shrunk name kept as the callers use it): activates. */
    public static Task<Boolean> qD(FirebaseRemoteConfig remoteConfig, Void unused) {
        return remoteConfig.activate();
    }

    /** Continuation that goes on with the first task once the second has completed (shrunk name kept). */
    @SuppressWarnings("rawtypes")
    public static Task zX(Task first, Task completed) {
        return first;
    }

    /** Continuation that hands on an activated container (shrunk name kept as the callers use it). */
    public static Task<ConfigContainer> n0(ConfigContainer container) {
        return Tasks.forResult(container);
    }
}
