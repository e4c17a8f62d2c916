/*
 * Persists upload state in a per-device SharedPreferences file: tokens keyed by an md5 plus a
 * length, task ids keyed by a destination path, and UploadTokenInfo objects stored as JSON and
 * keyed by a bucket. Every public method goes through getPreferences, so each read and write
 * targets the file named from the device id, device model and NimCore prefs key at the time of the
 * call. Writes use apply(), which updates memory at once and saves to disk asynchronously.
 */
package com.netease.nimlib.net.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import util.LoopCounter;

import debug.DebugLog;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.upload.model.UploadTokenInfo;
import com.netease.nimlib.push.DeviceIdStore;

import app.text.AppHelper;

public class SharedPrefsCache {
    public String getToken(String md5, Long len) {
        // Returns null when nothing was stored for this md5 and length pair. The key is built here
        // exactly as in putToken, and both must change together to keep finding earlier tokens.
        return getPreferences().getString(LoopCounter.newBuilder(md5).append(AppHelper.removeMarkers("_to(ken)s_")).append(len).toString(), null);
    }

    public void removeFileCache(String dstpath) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(AppHelper.removeMarkers("fc/") + dstpath);
        editor.apply();
    }

    public UploadTokenInfo getObjectCache(String bucket) {
        String result = getPreferences().getString(AppHelper.removeMarkers("bo/") + bucket, null);
        // A missing entry returns null without calling fromJson.
        return result != null ? UploadTokenInfo.fromJson(result) : null;
    }

    public void removeObjectCache(String bucket) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(AppHelper.removeMarkers("bo/") + bucket);
        editor.apply();
    }

    public void putToken(String md5, Long len, String token) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(LoopCounter.newBuilder(md5).append(AppHelper.removeMarkers("_to(ken)s_")).append(len).toString(), token);
        editor.apply();
    }

    public String getFileCache(String dstpath) {
        return getPreferences().getString(AppHelper.removeMarkers("fc/") + dstpath, null);
    }

    public void putFileCache(String dstpath, String taskId) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(AppHelper.removeMarkers("fc/") + dstpath, taskId);
        editor.apply();
    }

    public void putObjectCache(String bucket, UploadTokenInfo tokenInfo) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(DebugLog.concat("bo/", new StringBuilder(), bucket), UploadTokenInfo.toJson(tokenInfo));
        editor.apply();
    }

    private SharedPreferences getPreferences() {
        // The name is rebuilt on every call. If the device id or prefs key changes, later calls
        // open a different file, and entries written earlier are no longer found.
        String name = String.format(AppHelper.removeMarkers("Nim(SDK)_NO*S_%+s_%,s_%-s"), DeviceIdStore.getDeviceId(), Build.MODEL, NimCore.getPrefsKey());
        Logger.logDebug(AppHelper.removeMarkers("Upl(oad)Cac*he"), AppHelper.removeMarkers("get(Sp:) ") + name);
        return NimCore.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
