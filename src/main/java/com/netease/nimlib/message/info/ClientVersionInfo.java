/*
 * Holds a small client descriptor of terminal, SDK version, database version, app version and
 * message count, and round-trips it through JSON. One constructor parses JSON; the other fills
 * fixed local values and reads the app's version name from the package manager. isInvalid lets
 * callers reject a parsed descriptor that lacks required fields.
 */
package com.netease.nimlib.message.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.util.JsonUtils;

import app.text.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientVersionInfo {
    private int terminal;
    private String sdkVersion;
    private int dbVersion;
    private String appVersion;
    private int messageCount;

    /**
     * If parsing returns null, every field keeps its default (0 or null), so isInvalid returns
     * true. Missing keys give 0 from optInt and "" from optString.
     */
    public ClientVersionInfo(String json) {
        JSONObject jsonObject = JsonUtils.parseJsonObject(json);
        if (jsonObject == null) {
            return;
        }
        terminal = jsonObject.optInt(AppHelper.decode("ter(min)al"));
        sdkVersion = jsonObject.optString(AppHelper.decode("sdk(_ve)rsi*on"));
        dbVersion = jsonObject.optInt(AppHelper.decode("db_(ver)sio*n"));
        appVersion = jsonObject.optString(AppHelper.decode("app(_ve)rsi*on"));
        messageCount = jsonObject.optInt(AppHelper.decode("mes(sag)e_c*oun+t"));
    }

    /**
     * appVersion is not checked, so it is optional. A message count of 0 alone makes a descriptor
     * invalid, e.g. one built with messageCount 0.
     */
    public boolean isInvalid() {
        return terminal == 0 || TextUtils.isEmpty(sdkVersion) || dbVersion == 0 || messageCount == 0;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AppHelper.decode("ter(min)al"), terminal);
            jsonObject.put(AppHelper.decode("sdk(_ve)rsi*on"), sdkVersion);
            jsonObject.put(AppHelper.decode("db_(ver)sio*n"), dbVersion);
            // The app version key is omitted when empty; the JSON constructor then reads it back
            // as "".
            if(!TextUtils.isEmpty(appVersion)) {
                jsonObject.put(AppHelper.decode("app(_ve)rsi*on"), appVersion);
            }
            jsonObject.put(AppHelper.decode("mes(sag)e_c*oun+t"), messageCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }

    /**
     * Terminal 1, the SDK version string and database version 31 are fixed here; only the message
     * count comes from the caller.
     */
    public ClientVersionInfo(int messageCount) {
        terminal = 1;
        sdkVersion = AppHelper.decode("9.1(6.9)02");
        dbVersion = 31;
        this.messageCount = messageCount;
        Context context = NimCore.getContext();
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getMessageCount() {
        return messageCount;
    }
}
