/*
 * Builds a signed request parameter set. The input is copied into a TreeMap so keys iterate in
 * sorted order. Each usable key=value pair is joined with '&', the device's sign key is appended,
 * and the MD5 hex of the UTF-8 bytes is stored back under the signature key.
 */
package app.report;

import app.deviceinfo.DeviceInfoCollector;
import kotlin.text.Charsets;
import app.strings.StringUtils2;
import app.text.AppHelper;
import app.ui.AppUtils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class RequestSigner {
    // Sorts the parameters by key and adds a signature computed over them
    public static TreeMap signParams(HashMap paramsMap) {
        // Natural ordering requires String keys, so a null key makes putAll throw.
        TreeMap treeMap = new TreeMap();
        treeMap.putAll(paramsMap);
        StringBuilder sb = new StringBuilder();
        Iterator it = treeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String str = (String) entry.getKey();
            String str2 = (String) entry.getValue();
            // Blank keys and null values are left out of the signed text but stay in the returned
            // map.
            if (!StringUtils2.isBlank(str) && str2 != null) {
                sb.append(str + "=" + str2 + "&");
            }
        }
        // Removes the trailing '&'; max keeps an empty map at length 0. For {b=2, a=1} this gives
        // "a=1&b=2".
        sb.setLength(Math.max(0, sb.length() - 1));
        String sb2 = sb.toString();
        DeviceInfoCollector deviceInfoCollector = DeviceInfoCollector.INSTANCE;
        String str3 = DeviceInfoCollector.getNetworkInfo().signKey;
        // Unless the key already starts with the checked prefix, '&' is prepended, so the text
        // hashed reads like a=1&b=2&KEY.
        if (!str3.startsWith(AppHelper.removeMarkers("&"))) {
            str3 = "&".concat(str3);
        }
        String str4 = kotlin.jvm.internal.Intrinsics.stringPlus(sb2, str3);
        Charset charset = Charsets.UTF_8;
        byte[] bytes = str4.getBytes(charset);
        // The signature is inserted after hashing, so it is never part of its own input.
        treeMap.put(AppHelper.removeMarkers("sig(n"), AppUtils.md5Hex(bytes));
        return treeMap;
    }
}
