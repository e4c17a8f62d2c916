/*
 * Owns four collectors and the key and event filters they share, and runs the collectors in a
 * fixed order for each event. The tracker, system and device collectors are always built; an
 * optional fourth is created by reflection and left null when it cannot be loaded. collectData
 * hands every collector the same filter lists and target objects. For processed events it then
 * strips excluded keys, non-Init install keys and identity keys from what was gathered. Every
 * method is synchronized on the manager, so setters and collectData never interleave.
 */
package app.deviceinfo2;

import static app.text.AppHelper.removeMarkers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.state2.ActiveState;
import app.state2.ConsentState;
import app.state2.EventType;
import meltarex.JsonObjectApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DataCollectionManager implements CollectorHost {
    // ----------------------------- MEMBER VARIABLES -----------------------------

    public final @Nullable BaseDataCollector baseCollector;
    public final @NonNull ConversionConfig systemCollector;
    public final @NonNull DeviceInfoCollector extraCollector;
    public final @NonNull TrackerCoreCollector trackerCollector;

    /**
     * Keys already logged by recordKey; entries are never removed, so each key is logged once per
     * manager.
     */
    public final HashMap<String, Boolean> recordedKeys = new HashMap<>();

    public boolean enabled = false; // Allows data keys on events other than Init.
    public ArrayList<String> includeKeys = new ArrayList<>();
    public List<String> excludeKeys = new ArrayList<>(); // Specified keys that should be excluded from data collection.
    public List<EventType> blockedEvents = new ArrayList<>(); // Event types that are not allowed.
    public List<String> blockedKeys = new ArrayList<>(); // Keys that are not allowed.
    public List<String> allowedKeys = new ArrayList<>(); // Keys allowed exclusively while allowOnlyListed is set.
    public boolean allowOnlyListed = false; // Whether only allowed keys should be included.
    public List<String> identityKeys = new ArrayList<>(); // Keys removed from the nested object on Install events.
    public List<String> installKeys = new ArrayList<>(); // Keys only kept on Init events.
    public List<EventType> blockedEventTypes = new ArrayList<>(); // Further event types that are not allowed.
    public boolean debugMode = false;
    public @Nullable ConsentState config = null;
    public long lastTimestamp = System.currentTimeMillis();
    /**
     * Starts from the construction timestamp; recordKey appends each newly seen key with the
     * milliseconds since the previous entry.
     */
    public String sessionKeyLog = removeMarkers("") + lastTimestamp;

    // ----------------------------- INITIALIZATION -----------------------------

    public DataCollectionManager() {
        BaseDataCollector loadedCollector = null;
        trackerCollector = new TrackerCoreCollector();
        systemCollector = new ConversionConfig();
        extraCollector = new DeviceInfoCollector();
        final var packageName = removeMarkers("com(.ko)cha*va.+tra,cke-r.d.ata/poi0ntn1etw2ork3.in4ter5nal6.Da7taP8oin9tCo:lle;cti<onN=etw>ork");

        // Optional collector module, present only if its class is on the classpath.
        try {
            // newInstance needs an accessible no-argument constructor; a missing class, a failing
            // constructor or a wrong type all land in the catch, leaving baseCollector null.
            var collector = Class.forName(packageName).newInstance();
            if (!(collector instanceof BaseDataCollector)) throw new Exception(removeMarkers("Dat(aPo)int*Col+lec,tio-n o.f i/nva0lid1 ty2pe"));
            loadedCollector = (BaseDataCollector) collector;
        } catch (Throwable t) {
            BaseDataCollector.logger.verbose(removeMarkers("Una(ble) to* bu+ild, da-ta .col/lec0tio1n m2odu3le ").concat(packageName));
        }
        baseCollector = loadedCollector;
    }

    // ----------------------------- GETTERS/SETTERS -----------------------------

    public final synchronized ConsentState getConfig() {return config;}
    public final synchronized TrackerCoreCollector getTrackerCollector() {return trackerCollector;}
    public final synchronized ConversionConfig getSystemCollector() {return systemCollector;}
    public final synchronized String getSessionKeyLog() {return sessionKeyLog;}
    public final synchronized boolean isDebugMode() {return debugMode;}
    public final synchronized void setDebugMode(boolean enabled) {this.debugMode = enabled;}
    /**
     * Passing isDefault as true switches isKeyAllowed to allow-list mode, where only listed keys
     * that are also not blocked pass.
     */
    public final synchronized void setAllowedKeys(@NonNull ArrayList<String> allowedKeys, boolean isDefault) {
        this.allowedKeys = allowedKeys;
        this.allowOnlyListed = isDefault;
    }
    /**
     * Unlike setIncludeKeys, this and the other list setters keep the caller's list itself, so
     * later changes to that list affect filtering.
     */
    public final synchronized void setBlockedKeys(@NonNull ArrayList<String> blockedKeys) {this.blockedKeys = blockedKeys;}
    public final synchronized void setInstallKeys(@NonNull ArrayList<String> installKeys) {this.installKeys = installKeys;}
    /**
     * Copies the list so later changes by the caller do not alter the keys passed to the
     * collectors.
     */
    public final synchronized void setIncludeKeys(@NonNull ArrayList<String> includeKeys) {this.includeKeys = new ArrayList<>(includeKeys);}
    public final synchronized void setExcludeKeys(@NonNull ArrayList<String> keys) {excludeKeys = keys;}
    public final synchronized void setIdentityKeys(@NonNull ArrayList<String> keys) {identityKeys = keys;}
    public final synchronized void setConfig(@NonNull ConsentState config) {this.config = config;}
    public final synchronized void setEnabled(boolean enabled) {this.enabled = enabled;}
    public final synchronized void setBlockedEvents(@NonNull ArrayList<EventType> storages) {blockedEvents = storages;}
    public final synchronized void setBlockedEventTypes(@NonNull ArrayList<EventType> types) {blockedEventTypes = types;}
    public final synchronized boolean isIdentityKeyAllowed(@NonNull String key) {return !identityKeys.contains(key);}
    public final synchronized boolean isKeyAllowed(@NonNull String key) {
        // Example: with allowOnlyListed true and allowedKeys holding only a, key b is refused; key
        // a passes unless it is also in blockedKeys.
        if (allowOnlyListed && !allowedKeys.contains(key)) return false;
        return !blockedKeys.contains(key);
    }
    public final synchronized boolean isEventTypeAllowed(@NonNull EventType type) {
        return !blockedEvents.contains(type) && !blockedEventTypes.contains(type);
    }
    /**
     * Repeats the exclusion and Init-only checks that BaseDataCollector.collect applies per rule,
     * so callers can test a key the same way.
     */
    public final synchronized boolean isEventKeyAllowed(@NonNull EventType type, @NonNull String key) {
        if (excludeKeys.contains(key)) return false;
        if ((type != EventType.Init) && installKeys.contains(key)) return false;
        return true;
    }

    // ----------------------------- METHODS -----------------------------

    public final synchronized void collectData(@NonNull Context context, @NonNull ActiveState state, boolean isProcessed,
        @NonNull JsonObjectApi envelopeData, @NonNull JsonObjectApi eventData) {

        // Collect subgroups of data:
        trackerCollector.collect(context, state, isProcessed, enabled, includeKeys, excludeKeys, installKeys, identityKeys, envelopeData, eventData); // Collect system data supplied by SDK.
        // In BaseDataCollector-based collectors, rules that are not tracked skip a key already
        // present, so for such keys the earliest collector in this order keeps its value.
        systemCollector.collect(context, state, isProcessed, enabled, includeKeys, excludeKeys, installKeys, identityKeys, envelopeData, eventData);
        extraCollector.collect(context, state, isProcessed, enabled, includeKeys, excludeKeys, installKeys, identityKeys, envelopeData, eventData);

        if (baseCollector != null) baseCollector.collect(context, state, isProcessed, enabled, includeKeys, excludeKeys, installKeys, identityKeys, envelopeData, eventData); // Collect data of the optionally loaded collector.
        // isProcessed also tells each collector to keep only primary rules; the cleanup below runs
        // only in that case.
        if (!isProcessed) return;

        // Remove excluded keys from event data:
        for (String key : excludeKeys) {
            // Critical rules merge whole objects whose field names bypass the per-rule key checks,
            // so excluded keys are removed again from both targets here; empty entries in the list
            // are ignored.
            if (key.isEmpty()) continue;
            eventData.remove(key);
            envelopeData.remove(key);
        }

        // Remove Init-only keys from any event other than Init:
        if (state.type != EventType.Init) {
            for (String key : installKeys) {
                if (key.isEmpty()) continue;
                eventData.remove(key);
                envelopeData.remove(key);
            }
        }

        if (state.type == EventType.Install) {
            var identityLinkKeys = identityKeys;
            // Only an identity-link object already placed in eventData by a collector is trimmed;
            // if none exists, the event is left as it is.
            var identityLink = eventData.getObject(removeMarkers("ide(nti)ty_*lin+k"), false);

            if (identityLink != null) {
                for (String key : identityLinkKeys) {
                    if (key.isEmpty()) continue;
                    identityLink.remove(key);
                }

                // An object left with no fields is removed entirely rather than sent empty.
                if (identityLink.length() == 0) eventData.remove(removeMarkers("ide(nti)ty_*lin+k"));
            }
        }
    }

    public final synchronized void recordKey(@NonNull TrackedKey key) {
        // A repeated key returns before touching lastTimestamp, so the next new key's interval is
        // measured from the last new key.
        if (recordedKeys.containsKey(key.key)) return;
        var time = System.currentTimeMillis();
        // Example: a lastTimestamp of 1000 and a time of 1350 append the key followed by 350.
        var count = time - lastTimestamp;
        lastTimestamp = time;
        sessionKeyLog += removeMarkers(",") + key.key + count;
        recordedKeys.put(key.key, true);
    }
}
