package unnamed;

import android.util.Log;

import java.io.File;

import app.text.AppHelper;
import app.user.UserManager;

import com.alnera.video.vibe.live.data.LiveMicUserInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import java.util.List;

/**
 * Small string, log and file helpers shared by many callers; each hidden-string argument goes through
 * AppHelper.removeMarkers before use.
 */
public final class MiscUtils {
    private MiscUtils() {
    }

    /** Appends the key to builder and returns the whole text. */
    public static String appendKey(String key, StringBuilder builder) {
        builder.append(AppHelper.removeMarkers(key));
        return builder.toString();
    }

    /** Appends the key to builder and returns the whole text. */
    public static String build(String key, StringBuilder builder) {
        return appendKey(key, builder);
    }

    /** Appends the suffix to builder and returns the whole text. */
    public static String appendSuffix(String suffix, StringBuilder builder) {
        return appendKey(suffix, builder);
    }

    /** Appends the suffix to builder and returns the whole text. */
    public static String buildWithSuffix(String suffix, StringBuilder builder) {
        return appendKey(suffix, builder);
    }

    /** Appends text to builder and returns the whole text. */
    public static String appendAndBuild(String text, StringBuilder builder) {
        return appendKey(text, builder);
    }

    /** Appends text to builder and returns the whole text. */
    public static String concat(String text, StringBuilder builder) {
        return appendKey(text, builder);
    }

    /** prefix followed by value. */
    public static String concatInt(String prefix, Object value) {
        return AppHelper.removeMarkers(prefix) + value;
    }

    /** A builder holding first, second, third, fourth and fifth in that order. */
    public static StringBuilder concatAll(String first, Object second, String third, Object fourth, String fifth) {
        return new StringBuilder().append(AppHelper.removeMarkers(first)).append(second)
                .append(AppHelper.removeMarkers(third)).append(fourth).append(AppHelper.removeMarkers(fifth));
    }

    /** Appends label and value to builder and logs the text under tag. */
    public static void appendAndSend(String label, StringBuilder builder, Object value, String tag) {
        builder.append(AppHelper.removeMarkers(label)).append(value);
        Log.i(tag, builder.toString());
    }

    /** Appends label and value to builder and logs the text under tag. */
    public static void appendIntAndLog(String label, StringBuilder builder, Object value, String tag) {
        appendAndSend(label, builder, value, tag);
    }

    /** Appends label and value to builder and logs the text under tag. */
    public static void logInt(String label, StringBuilder builder, Object value, String tag) {
        appendAndSend(label, builder, value, tag);
    }

    /** Appends label and result to builder and logs the text under tag. */
    public static void logResult(String label, StringBuilder builder, Object result, String tag) {
        appendAndSend(label, builder, result, tag);
    }

    /** Whether a file exists at path. */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /** Whether a file exists at path. */
    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    /**
     * The mic seat of UserManager's current user in the room: LiveRoomInfo.findMicUser with that
     * user's uid over micList (the room's own mic list when micList is null); null when the user
     * is on no mic.
     */
    public static LiveMicUserInfo findMicUser(UserManager userManager, LiveRoomInfo room, List<LiveMicUserInfo> micList) {
        return room.findMicUser(UserManager.getUid(), micList);
    }
}
