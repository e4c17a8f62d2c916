/*
 * A content provider that does work only on insert. When the inserted URI's path contains a fixed
 * token, it reads the locally stored config string from CloudConfigAuthority and passes it to
 * ConfigManager.applyConfig. If ConfigManager.configInfo is still null, insert posts an
 * InsertRunnable to the UI thread instead of handling the call inline. Query, getType, update and
 * delete do nothing and return null or 0.
 */
package com.alnera.lib.cloudconfig.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.alnera.lib.cloudconfig.core.ConfigManager;

import app.text.AppHelper;

import app.cloud.CloudConfigAuthority;

import app.config15.InsertRunnable;

import app.threading2.ThreadUtils;

import app.strings.StringUtils2;

public final class ConfigProvider extends ContentProvider {
    public static final int CODE_DEFAULT = 0;

    /**
     * The method returns early when the path is null or empty, when the token is not in the path,
     * when contentValues is null, or when the stored string is null or empty. The values
     * themselves are never read; they are only checked for null.
     */
    public static void handleInsert(Uri uri, ContentValues contentValues) {
        String path = uri.getPath();
        if (path == null || StringUtils2.isEmpty(path)) return;

        String stUpd = AppHelper.removeMarkers("fet(ch_)upd*ate");
        if (StringUtils2.contains(path, stUpd, false)) {
            if (contentValues == null) return;

            String defaultConfig = AppHelper.removeMarkers("");
            String key = AppHelper.removeMarkers("loc(al_)clo*ud_+con,fig");

            // Re-apply the locally stored config
            String localData = CloudConfigAuthority.INSTANCE.getString(key, defaultConfig);
            if (localData != null && !StringUtils2.isEmpty(localData)) {
                ConfigManager.applyConfig(localData);
            }
        }
    }

    @Override
    public final int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        // Both branches return null, so callers never get a result URI.
        if (ConfigManager.configInfo == null) {
            // Config not loaded yet: post the work instead of handling it here
            ThreadUtils.runOnUiThread(new InsertRunnable(this, uri, contentValues));
        } else {
            handleInsert(uri, contentValues);
        }
        return null;
    }

    @Override
    public final boolean onCreate() {
        // No setup is done here; returning true reports a successful start.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }
}
