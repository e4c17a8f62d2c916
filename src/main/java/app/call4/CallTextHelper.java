/*
 * Static helpers that append a marked-up string to a caller's StringBuilder or event record, then
 * return, log or send the result.
 */
package app.call4;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.codec2.Codec;
import app.jsbridge.ApiServiceLocator;
import app.notify.AnchorChangeAvatarNotifyType;
import app.text.AppHelper;
import okio.Path;

public final class CallTextHelper {
    /**
     * The builder's whole content is returned, so any text already in sb comes before the marked
     * string and the path.
     */
    public static String appendPath(String str, StringBuilder sb, Path path) {
        sb.append(AppHelper.removeMarkers(str));
        sb.append(path);
        return sb.toString();
    }

    public static String appendSuffix(StringBuilder sb, String str) {
        // The base URL from the located API service goes first, then the marked suffix, both after
        // anything already in sb.
        sb.append(ApiServiceLocator.Companion.getService().getBaseUrl());
        sb.append(AppHelper.removeMarkers(str));
        return sb.toString();
    }

    /**
     * Stores the marked str in the record under key str2 as given, then returns str3 after its own
     * marking.
     */
    public static String storeAndReturn(String str, EventRecord eventRecord, String str2, String str3) {
        eventRecord.putParam(str2, AppHelper.removeMarkers(str));
        return AppHelper.removeMarkers(str3);
    }

    public static void appendFlagAndLog(String str, StringBuilder sb, boolean flag, String str2) {
        sb.append(AppHelper.removeMarkers(str));
        sb.append(flag);
        // The message is the whole builder, ending with the flag as true or false; str2 is passed
        // as Logger.info's first argument.
        Logger.info(str2, sb.toString());
    }

    public static void sendField(String str, Codec encoder, AnchorChangeAvatarNotifyType anchorChangeAvatarNotifyType, int i) {
        // The marked string is encoded by the given Codec and sent together with the int i.
        anchorChangeAvatarNotifyType.send(i, encoder.encode(AppHelper.removeMarkers(str)));
    }
}
