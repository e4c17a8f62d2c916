/*
 * A single shared Runnable that passes ConfigManager's config cache to the shared Gson, then calls
 * onSaved on each observer held in ConfigManager.observers.
 */
package app.cloudconfig;

import com.google.gson.JsonElement;
import com.alnera.lib.cloudconfig.core.ConfigManager;

import app.cloudconfig.api.SaveListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CacheSaveTask implements Runnable {
    public final static CacheSaveTask INSTANCE = new CacheSaveTask();

    @Override
    public void run() {
        HashMap<String, Map<String, JsonElement>> configCache = ConfigManager.configCache;

        ConfigManager.gson.toJson(configCache);

        // Every element of the observer list must implement SaveListener; otherwise the cast
        // throws ClassCastException and no later observer is notified.
        for (Object observer : (ArrayList<?>) ConfigManager.observers.getValue()) {
            ((SaveListener) observer).onSaved();
        }
    }
}
