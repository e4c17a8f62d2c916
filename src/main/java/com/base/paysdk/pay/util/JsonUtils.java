/*
 * Serializes objects with one shared Gson instance, turning any failure into a logged message and
 * a fixed fallback string.
 */
package com.base.paysdk.pay.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import app.text.AppHelper;

public final class JsonUtils {

    public static final Gson gson = new GsonBuilder().create();

    public static String toJson(Object object) {
        try {
            return gson.toJson(object);
        } catch (Throwable e) {
            Log.e(AppHelper.removeMarkers("Jso(nUt)ils* er+ror"), e.toString());
            return AppHelper.removeMarkers("{}");
        }
    }
}
