package app.live.core;

import static app.text.AppHelper.removeMarkers;

import app.deviceinfo.DeviceInfoCollector;
import kotlin.text.StringsKt;
import unnamed.MiscUtils;

import java.io.File;
import java.util.UUID;

public final class TempUploadPath {

    /**
     * Builds the upload key as the fixed prefix, the "anm" extended param, a random UUID and the
     * source extension. For example "a.jpg" gives prefix + anm + "/" + uuid + ".jpg". Names with
     * no extension get the suffix from MiscUtils.appendKey.
     */
    public static String buildTempPath(File file) {
        DeviceInfoCollector hAHelper = DeviceInfoCollector.INSTANCE;
        // If the param is missing, StringBuilder appends the text "null".
        String str = (String) hAHelper.getExtendedParams().get(removeMarkers("anm"));
        String uuid = UUID.randomUUID().toString();
        String name = file.getName();
        int index = StringsKt.indexOf(name, removeMarkers("."), 0, false);
        String str2;
        if (index >= 0) {
            str2 = name.substring(index + 1);
        } else {
            str2 = removeMarkers("");
        }
        if (str2.length() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(removeMarkers("tmp(/re)cyc*le/+1m/,cli-ent./up/loa0d/"));
            sb.append(str);
            sb.append('/');
            sb.append(uuid);
            sb.append('.');
            sb.append(str2);
            return sb.toString();
        }
        return MiscUtils.appendKey(".pn(g", new StringBuilder().append(removeMarkers("tmp(/re)cyc*le/+1m/,cli-ent./up/loa0d/")).append(str).append('/').append(uuid));
    }
}
