/*
 * Reads and writes string key/value pairs through a ContentResolver, using URIs that ProviderUris
 * builds for a given authority. Instances are cached one per authority, and each keeps the context
 * it was created with. Reads and counted updates use URI type 1, while setValue uses type 6. Both
 * writers send the key and value in the same ContentValues layout.
 */
package com.netease.nimlib.ipc.cp.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.text.AppHelper;

import com.netease.nimlib.ipc.cp.uri.ProviderUris;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储键值对 [获取或修改] 工具类
 */

public final class ProviderStore {

    /**
     * Keyed by authority alone, so the context passed on the first request for an authority is the
     * one every later caller for that authority uses.
     */
    private static Map<String, ProviderStore> stores = new HashMap<>();

    private Context context;
    private String authority;

    private ProviderStore(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    public static synchronized ProviderStore getInstance(Context context, String authority) {
        if (!stores.containsKey(authority)) {
            stores.put(authority, new ProviderStore(context, authority));
        }

        return stores.get(authority);
    }

    /**
     * 更新值
     * @param key 键
     * @param value 值
     * @return 返回更新的记录数
     */
    public int updateValue(String key, String value) {
        // Type 1 is the same URI that getValue queries, and the number returned is whatever update
        // count the provider reports.
        Uri uri = ProviderUris.buildUri(context, authority, key, 1);
        ContentValues values = new ContentValues();
        values.put(AppHelper.decode("key"), key);
        values.put(AppHelper.decode("val(ue"), value);
        return context.getContentResolver().update(uri, values, null, null);
    }

    /**
     * 设置值
     * @param key 键
     * @param value 值
     */
    public void setValue(String key, String value) {
        // Same payload as updateValue but sent to the type-6 URI, and the provider's result is
        // discarded.
        Uri uri = ProviderUris.buildUri(context, authority, key, 6);
        ContentValues values = new ContentValues();
        values.put(AppHelper.decode("key"), key);
        values.put(AppHelper.decode("val(ue"), value);
        context.getContentResolver().update(uri, values, null, null);
    }

    /**
     * 获取值
     * @param key 键
     * @param defaultValue 默认值
     * @return 返回存储的内容，如果查询无结果，则返回默认值
     * @throws Exception 读取结果列失败时抛出
     */
    public String getValue(String key, String defaultValue) throws Exception {
        // The default is returned when the query yields a null cursor or no rows; when there are
        // rows, only the first is read.
        String result = defaultValue;
        Uri uri = ProviderUris.buildUri(context, authority, key, 1);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            result = cursor.getString(cursor.getColumnIndex(AppHelper.decode("val(ue")));
        }
        closeCursor(cursor);
        return result;
    }

    /**
     * Null-safe and skips already-closed cursors, so getValue can call it whatever the query
     * returned.
     */
    private static void closeCursor(Cursor cursor) {
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
