package app.game;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.netease.nimlib.util.f;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.session.reliable.c_2;

import app.crash.CrashLogger;
import app.diff.DiffEntry;
import app.fungame.FunGamePlayType;
import app.privacy.PrivacySettings;
import app.text.AppHelper;
import app.tracking.TrackingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public final class GameSupport implements FunGamePlayType, PrivacySettings.Listener, Bundleable.Creator, ExtractorsFactory, SuccessContinuation, ObjectConstructor, f.a {
    /**
     * Looks the column up by its unmarked name; a missing column throws instead of returning null.
     */
    public static String getStringColumn(String expected, Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(AppHelper.removeMarkers(expected)));
    }

    /**
     * The value is unmarked before it goes into the map, but the key is stored as given; the
     * returned string is result unmarked.
     */
    public static String putAndEncode(String value, HashMap map, String key, String result) {
        map.put(key, AppHelper.removeMarkers(value));
        return AppHelper.removeMarkers(result);
    }

    public static String concatWithMap(String originalString, Map map) {
        return new StringBuilder(originalString).append(map).toString();
    }

    /**
     * Appends start, saves the finished text into result, and returns a new empty builder; the
     * caller's builder is not cleared.
     */
    public static StringBuilder flushAndAppend(StringBuilder sb, long start, ArrayList result) {
        sb.append(start);
        result.add(sb.toString());
        return new StringBuilder();
    }

    /**
     * Appends oid unmarked, then the boolean as true or false, then bid unmarked.
     */
    public static void appendEncoded(String oid, StringBuilder sb, boolean z, String bid) {
        sb.append(AppHelper.removeMarkers(oid));
        sb.append(z);
        sb.append(AppHelper.removeMarkers(bid));
    }

    /**
     * taskUrl and cngt are appended as given; only taskPath and origin go through removeMarkers.
     */
    public static void appendFields(StringBuilder sb, String taskUrl, String taskPath, String cngt, String origin) {
        sb.append(taskUrl);
        sb.append(AppHelper.removeMarkers(taskPath));
        sb.append(cngt);
        sb.append(AppHelper.removeMarkers(origin));
    }

    // Starts tracking once, unless it already failed before.
    @Override
    public void setTrackingEnabled(boolean z) {
        // Passing false does nothing; tracking is never stopped here.
        if (z) {
            TrackingManager instance = TrackingManager.INSTANCE;
            if (!CrashLogger.INSTANCE.contains(TrackingManager.class)) {
                try {
                    // The flag is set before start(), so it stays true even if start throws.
                    TrackingManager.enabled = true;
                    TrackingManager.INSTANCE.start();
                } catch (Throwable e) {
                    CrashLogger.recordFailure(TrackingManager.class, e);
                }
            }
        }
    }

    @Override
    public Object construct() {
        return ConstructorConstructor.c1();
    }

    @Override
    public Extractor[] createExtractors() {
        return Mp4Extractor.FACTORY.createExtractors();
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return Player.PositionInfo.CREATOR.fromBundle(bundle);
    }

    @Override
    public boolean areEqual(DiffEntry entry, DiffEntry that) {
        return entry.sameAs(that);
    }

    @Override
    public Task then(Object configContainer) {
        return FirebaseRemoteConfig.n0((ConfigContainer) configContainer);
    }

    @Override
    public Object transform(Object message) {
        return c_2.zq((IMMessageImpl) message);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
