/*
 * ContentProvider whose operations do nothing. query and insert give null, delete and update
 * report 0 rows, getType returns AppHelper.removeMarkers on a constant, and onCreate does no setup
 * and returns false. It holds no data, so every URI behaves the same.
 */
package com.alnera.video.vibe;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.text.AppHelper;

public final class EmptyProvider extends ContentProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return AppHelper.removeMarkers("");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public boolean onCreate() {
        return false;
    }
}
