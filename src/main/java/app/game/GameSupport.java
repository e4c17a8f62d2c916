/*
 * A collection of small helpers and interface implementations. The static helpers read a cursor
 * column, put a value into a map and build strings, passing some arguments through
 * AppHelper.removeMarkers first. The instance methods each delegate to a library: MP4 extractor
 * creation, restoring Player.PositionInfo from a Bundle, diff equality through sameAs, and a
 * Firebase Remote Config continuation.
 */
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

import app.diff.DiffEntry;
import app.fungame.FunGamePlayType;
import app.text.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public final class GameSupport implements FunGamePlayType, Bundleable.Creator, ExtractorsFactory, SuccessContinuation {
    public static String getStringColumn(String expected, Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column does not exist.
        return cursor.getString(cursor.getColumnIndexOrThrow(AppHelper.removeMarkers(expected)));
    }

    /**
     * The processed value is stored under the key as given, and the processed result string is
     * returned for the caller's next step.
     */
    public static String putAndEncode(String value, HashMap map, String key, String result) {
        map.put(key, AppHelper.removeMarkers(value));
        return AppHelper.removeMarkers(result);
    }

    public static String concatWithMap(String originalString, Map map) {
        return new StringBuilder(originalString).append(map).toString();
    }

    /**
     * Appends start, adds the finished text to result, and returns a fresh empty builder so the
     * caller can keep accumulating; the builder passed in is not cleared.
     */
    public static StringBuilder flushAndAppend(StringBuilder sb, long start, ArrayList result) {
        sb.append(start);
        result.add(sb.toString());
        return new StringBuilder();
    }

    public static void appendEncoded(String oid, StringBuilder sb, boolean z, String bid) {
        sb.append(AppHelper.removeMarkers(oid));
        sb.append(z);
        sb.append(AppHelper.removeMarkers(bid));
    }

    public static void appendFields(StringBuilder sb, String taskUrl, String taskPath, String cngt, String origin) {
        sb.append(taskUrl);
        sb.append(AppHelper.removeMarkers(taskPath));
        sb.append(cngt);
        sb.append(AppHelper.removeMarkers(origin));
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
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The ExoPlayer interface default ignores the uri and headers and calls
        // createExtractors(), so this also yields the MP4 extractors.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
