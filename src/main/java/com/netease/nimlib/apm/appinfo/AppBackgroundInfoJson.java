/*
 * Turns a collection of app background records into a JSON array, one object per record with its
 * time and a foreground flag written as 1 or 0. An empty collection gives an empty array, and a
 * null element gives an empty object. If a put fails, the object is kept with whatever was written
 * and the error is only logged.
 */
package com.netease.nimlib.apm.appinfo;

import com.netease.nimlib.app.background.AppBackgroundInfo;

import com.netease.nimlib.log.logger.logger2.Logger;

import com.netease.nimlib.util.CollectionUtils;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.AppHelper;

/**
 * 应用状态的JSON转换
 */
public class AppBackgroundInfoJson {

    public static JSONArray toJsonArray(Collection<AppBackgroundInfo> infos) {
        JSONArray array = new JSONArray();
        if (CollectionUtils.isEmpty(infos)) {
            return array;
        }

        for (AppBackgroundInfo info : infos) {
            array.put(toJson(info));
        }

        return array;
    }

    private static JSONObject toJson(AppBackgroundInfo info) {
        JSONObject jsonObject = new JSONObject();
        if (info == null) {
            return jsonObject;
        }

        try {
            jsonObject.put(AppHelper.removeMarkers("tim(e"), info.getBackgroundTime());
            // The boolean is written as 1 for foreground and 0 otherwise, not as a JSON boolean.
            jsonObject.put(AppHelper.removeMarkers("for(egr)oun*d"), info.getForeground() ? 1 : 0);
        } catch (Exception e) {
            Logger.logVerbose(AppHelper.removeMarkers("App(For)eBa*ckg+rou,ndI-nfo.Amp"), AppHelper.removeMarkers("par(seT)oJs*on +err,or.- ") + e);
        }

        return jsonObject;
    }

}
