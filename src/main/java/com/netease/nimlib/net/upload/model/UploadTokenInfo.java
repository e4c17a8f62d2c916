/*
 * Holds one upload token grant (token, bucket, object name, expiry values, scene, short URL and
 * app key) and converts it to and from JSON objects and arrays. fromJson and fromJsonArray parse
 * strings into instances through fromJsonObject. toJson and toJsonArray serialize through
 * toJsonObject. Both directions use the same key string for each field. Neither direction writes
 * or reads the complete flag, so any instance rebuilt from JSON has it false.
 */
package com.netease.nimlib.net.upload.model;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.util.JsonUtils;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadTokenInfo {
    private String token;
    private String bucket;
    private String objectName;
    /**
     * Stored as an int and written with putInt, unlike fileExpireTime, which is a long written
     * with putLong.
     */
    private int expireTime;
    private String shortUrl;
    private String scene;

    private String appKey;
    private long fileExpireTime;
    /**
     * Changed only through setComplete. It starts false and is not part of the JSON form.
     */
    private boolean complete = false;

    public UploadTokenInfo() {
    }

    public static UploadTokenInfo fromJson(String json) {
        // Parsing and null handling of the string are left to JsonUtils.parseJsonObject. A null
        // object from it gives a null result.
        JSONObject jsonObject = JsonUtils.parseJsonObject(json);
        return fromJsonObject(jsonObject);
    }

    public long getFileExpireTime() {
        return fileExpireTime;
    }

    public String getToken() {
        return token;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * The chat room this token was issued for: the room of its app key (NimCore.getRoomId), as
     * NosUploadManager compares it with the room of the app key an upload asks for.
     */
    public String getRoomId() {
        return NimCore.getRoomId(appKey);
    }

    public boolean isComplete() {
        return complete;
    }

    public static ArrayList<UploadTokenInfo> fromJsonArray(String json) {
        ArrayList<UploadTokenInfo> result = new ArrayList<>();

        // A null or empty string gives an empty list without any parsing.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = JsonUtils.parseJsonArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    UploadTokenInfo temp = fromJsonObject(jsonObject);
                    if (temp != null) {
                        result.add(temp);
                    }
                }
            } catch (Exception e) {

            }
        }

        return result;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Used by toJson and toJsonArray. A null argument gives null, and both callers handle that.
     */
    private static JSONObject toJsonObject(UploadTokenInfo uploadTokenInfo) {
        if (uploadTokenInfo == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        JsonUtils.putString(jsonObject, AppHelper.removeMarkers("buc(ket"), uploadTokenInfo.bucket);
        JsonUtils.putString(jsonObject, AppHelper.removeMarkers("tok(en"), uploadTokenInfo.token);
        JsonUtils.putString(jsonObject, AppHelper.removeMarkers("obj"), uploadTokenInfo.objectName);
        JsonUtils.putInt(jsonObject, AppHelper.removeMarkers("exp(ire"), uploadTokenInfo.expireTime);
        JsonUtils.putString(jsonObject, AppHelper.removeMarkers("sce(ne"), uploadTokenInfo.scene);

        JsonUtils.putLong(jsonObject, AppHelper.removeMarkers("fil(e_e)xpi*re"), uploadTokenInfo.fileExpireTime);

        // A null or empty short URL is left out, so its key is absent from the JSON rather than
        // present with an empty value.
        if (!TextUtils.isEmpty(uploadTokenInfo.shortUrl)) {
            JsonUtils.putString(jsonObject, AppHelper.removeMarkers("sho(rt_)url"), uploadTokenInfo.shortUrl);
        }

        JsonUtils.putString(jsonObject, AppHelper.removeMarkers("app(_ke)y"), uploadTokenInfo.getAppKey());
        return jsonObject;
    }

    public void setFileExpireTime(long fileExpireTime) {
        this.fileExpireTime = fileExpireTime;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public static String toJsonArray(List<UploadTokenInfo> uploadTokenInfoList) {
        JSONArray jsonArray = new JSONArray();

        // Null elements give null from toJsonObject and are skipped, so the array can be shorter
        // than the list.
        for (UploadTokenInfo uti : uploadTokenInfoList) {
            JSONObject jsonObject = UploadTokenInfo.toJsonObject(uti);
            if (jsonObject != null) {
                jsonArray.put(jsonObject);
            }
        }

        return jsonArray.toString();
    }

    public static String toJson(UploadTokenInfo uploadTokenInfo) {
        JSONObject jsonObject = toJsonObject(uploadTokenInfo);
        return jsonObject == null ? null : jsonObject.toString();
    }

    private static UploadTokenInfo fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        UploadTokenInfo result = new UploadTokenInfo();

        // Each field is read with the same key string toJsonObject writes it under. What an absent
        // key yields is up to JsonUtils.
        result.bucket = JsonUtils.getString(jsonObject, AppHelper.removeMarkers("buc(ket"));
        result.token = JsonUtils.getString(jsonObject, AppHelper.removeMarkers("tok(en"));
        result.objectName = JsonUtils.getString(jsonObject, AppHelper.removeMarkers("obj"));
        result.expireTime = JsonUtils.getInt(jsonObject, AppHelper.removeMarkers("exp(ire"));
        result.scene = JsonUtils.getString(jsonObject, AppHelper.removeMarkers("sce(ne"));

        result.fileExpireTime = JsonUtils.getLong(jsonObject, AppHelper.removeMarkers("fil(e_e)xpi*re"));
        result.shortUrl = JsonUtils.getString(jsonObject, AppHelper.removeMarkers("sho(rt_)url"));

        result.appKey = JsonUtils.getString(jsonObject, AppHelper.removeMarkers("app(_ke)y"));
        return result;
    }
}
