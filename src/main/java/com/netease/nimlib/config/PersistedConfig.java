/*
 * Keeps the four switches for one app key in SharedPreferences and updates them from a JSON
 * object. The single instance loads all four flags when it is first created, so NimCore's context
 * and app key must already be set by then. updateFromJson applies only the keys that are present.
 * When any value differs, it writes all four back and calls IpcUtil.dispatchConfigChanged.
 */
package com.netease.nimlib.config;

import static app.text.AppHelper.removeMarkers;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.ipc.IpcUtil;
import com.netease.nimlib.log.logger.logger2.Logger;

import org.json.JSONObject;

public class PersistedConfig extends BaseConfig {

    public static PersistedConfig getInstance() {
        return PersistedConfig.InstanceHolder.getInstance();
    }

    /**
     * The holder class delays construction, and with it the preference read, until getInstance is
     * first called.
     */
    public static class InstanceHolder {
        private static final PersistedConfig instance = new PersistedConfig();

        public static PersistedConfig getInstance() {
            return instance;
        }
    }


    /**
     * These key names are used both for the JSON read by updateFromJson and for the preference
     * file, so one constant serves both sides.
     */
    private static final String LOC = removeMarkers("loc");
    private static final String KEY_SECOND = removeMarkers("wif(i");
    private static final String KEY_THIRD = removeMarkers("ipc(_ac)k");
    private static final String KEY_FOURTH = removeMarkers("sel(f_k)ill");

    @Override
    public String getName() {
        return removeMarkers("pus(h");
    }

    /**
     * Each flag is read with a default of true. On a store with no saved values, all four become
     * true, including the location flag whose field default is false.
     */
    private void load() {
        this.locationEnabled = loadLocation();
        this.secondSwitch = loadSecondSwitch();
        this.thirdSwitch = loadThirdSwitch();
        this.fourthSwitch = loadFourthSwitch();
        Logger.logDebug(getLogTag(), removeMarkers("rea(d s)dk *con+fig, fr-om .SP,/ ") + toString());
    }

    /**
     * Writes all four flags, not only the changed ones. Each write calls apply separately, so the
     * file update finishes asynchronously after this returns.
     */
    private void save() {
        setLocation(locationEnabled);
        setSecondSwitch(secondSwitch);
        setThirdSwitch(thirdSwitch);
        setFourthSwitch(fourthSwitch);
        Logger.logDebug(getLogTag(), removeMarkers("wri(te )sdk* co+nfi,g t-o S.P, ") + this.toString());
    }

    public void updateFromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        boolean changed = false;
        // getBoolean throws when a present key holds a value it cannot read as a boolean. Fields
        // assigned before that keep their new values in memory, but the early return skips save
        // and the change dispatch.
        try {
            if (json.has(LOC)) {
                boolean loc = json.getBoolean(LOC);
                if (loc != locationEnabled) {
                    locationEnabled = loc;
                    changed = true;
                }
            }
            if (json.has(KEY_SECOND)) {
                boolean second = json.getBoolean(KEY_SECOND);
                if (second != secondSwitch) {
                    secondSwitch = second;
                    changed = true;
                }
            }
            if (json.has(KEY_THIRD)) {
                boolean third = json.getBoolean(KEY_THIRD);
                if (third != thirdSwitch) {
                    thirdSwitch = third;
                    changed = true;
                }
            }
            if (json.has(KEY_FOURTH)) {
                boolean fourth = json.getBoolean(KEY_FOURTH);
                if (fourth != fourthSwitch) {
                    fourthSwitch = fourth;
                    changed = true;
                }
            }
        } catch (Throwable e) {
            Logger.logDebug(getLogTag(), removeMarkers("rea(d s)dk *con+fig, fr-om .lbs/ er0ror1, e2=") + e.getMessage());
            return;
        }
        Logger.logDebug(getLogTag(), removeMarkers("rea(d s)dk *con+fig, fr-om .lbs/, ") + this.toString() + removeMarkers(", c(han)ged*=") + changed);

        // Nothing is written or dispatched when every present key already matched its current
        // field.
        if (changed) {
            save();
            IpcUtil.dispatchConfigChanged();
            Logger.logDebug(getLogTag(), removeMarkers("not(ify) sd*k c+onf,ig -to .UI./.."));
        }

    }

    private static void setSecondSwitch(boolean value) {
        String key = KEY_SECOND;
        putFlag(key, value);
    }

    private static void setThirdSwitch(boolean value) {
        String key = KEY_THIRD;
        putFlag(key, value);
    }

    private static void setFourthSwitch(boolean value) {
        String key = KEY_FOURTH;
        putFlag(key, value);
    }

    private static void setLocation(boolean value) {
        String key = LOC;
        putFlag(key, value);
    }

    private static void putFlag(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static boolean loadLocation() {
        String key = LOC;
        return readFlag(key);
    }

    private static boolean loadSecondSwitch() {
        String key = KEY_SECOND;
        return readFlag(key);
    }

    private static boolean loadThirdSwitch() {
        String key = KEY_THIRD;
        return readFlag(key);
    }

    private static boolean loadFourthSwitch() {
        String key = KEY_FOURTH;
        return readFlag(key);
    }

    private static boolean readFlag(String key) {
        return getPrefs().getBoolean(key, true);
    }

    /**
     * The file name ends with the current app key, so each app key keeps its own switches; a null
     * context from NimCore would fail here.
     */
    private static SharedPreferences getPrefs() {
        Context context = NimCore.getContext();
        String sp = removeMarkers("NIM(SDK)_CO*NFI+G_S,TRA-TEG.Y_") + NimCore.getAppKey();
        return context.getSharedPreferences(sp, Context.MODE_PRIVATE);
    }

    private PersistedConfig() {
        load();
    }
}
