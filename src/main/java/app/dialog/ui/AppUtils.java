/*
 * Static string and logging helpers, plus a ProfileChecker implementation that forwards to
 * Android's CamcorderProfile. Several helpers write into a builder or list owned by the caller
 * instead of returning a new object.
 */
package app.dialog.ui;

import android.media.CamcorderProfile;

import app.dispatch.ProfileChecker;
import app.text.StringDecoder;

import io.agora.base.internal.Logging;

import java.util.ArrayList;
import java.util.Map;

public final class AppUtils implements ProfileChecker {
    /**
     * Joins the five parts in order. For example, ("a", 1, "b", 2, "c") gives "a1b2c".
     */
    public static String joinParts(String p0, int p1, String p2, int p3, String p4) {
        return new StringBuilder(p0).append(p1).append(p2).append(p3).append(p4).toString();
    }

    /**
     * The key is decoded before the lookup. A missing or null entry gives the text "null" rather
     * than a null reference.
     */
    public static String getMapValue(String key, Map map) {
        String decoded = StringDecoder.AppHelper.decode(key);
        return String.valueOf(map.get(decoded));
    }

    /**
     * This changes the caller's builder, so the returned string includes what the builder already
     * held. For example, a builder holding "x" with value 5 and ';' returns "x5;".
     */
    public static String appendChar(StringBuilder builder, Object value, char c) {
        builder.append(value);
        builder.append(c);
        String result = builder.toString();
        return result;
    }

    public static void reportInts(int p0, int p1, int p2, int p3, int p4) {
        com.alnera.lib.wire.AppUtils.packIntPair(p0);
        com.alnera.lib.wire.AppUtils.packIntPair(p1);
        com.alnera.lib.wire.AppUtils.packIntPair(p2);
        com.alnera.lib.wire.AppUtils.packIntPair(p3);
        com.alnera.lib.wire.AppUtils.packIntPair(p4);
    }

    /**
     * Adds p0 followed by the number as one string, so ("id", 7, list) adds "id7".
     */
    public static void appendLongToList(String p0, long p1, ArrayList p2) {
        StringBuilder builder = new StringBuilder(p0);
        builder.append(p1);
        p2.add(builder.toString());
    }

    /**
     * This appends to the caller's builder, and a null exception message appears as "null". The
     * result is logged through Agora's Logging.e with p3 as the tag.
     */
    public static void logException(String p0, StringBuilder p1, Exception p2, String p3) {
        String msg = StringDecoder.AppHelper.decode(p0);
        p1.append(msg);
        String exMsg = p2.getMessage();
        p1.append(exMsg);
        Logging.e(p3, p1.toString());
    }

    /**
     * Passes the camera id and the quality straight to CamcorderProfile.hasProfile.
     */
    @Override
    public boolean hasProfile(int p1, int p2) {
        return CamcorderProfile.hasProfile(p1, p2);
    }
}
