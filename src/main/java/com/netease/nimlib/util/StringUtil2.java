/*
 * String helpers shared across the library: emptiness checks, path and MIME-type helpers, JSON
 * detection, UUID generation, ByteBuffer previews and decoding, a user-agent string, and a long
 * log description of a ServerAddresses object. All the methods are static and keep no state. Both
 * ByteBuffer methods read the backing array from index 0 up to the smaller of limit and max,
 * without using the buffer's position or arrayOffset.
 */
package com.netease.nimlib.util;

import app.crash.launch.TextBuilders;
import app.jsbridge.commands.BridgeLogHelper;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.EW;
import androidx.compose.runtime.cD5_2;

import app.format.BooleanAppender;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.ServerAddresses;

import app.text.AppHelper;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil2 {
    /**
     * null and zero length both count as empty.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() <= 0) {
            return true;
        }
        return false;
    }

    public static boolean isNotEmpty(CharSequence appKey) {
        if (appKey != null && appKey.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the text after the last dot only if every character after it is an ASCII letter or
     * digit. Otherwise it returns the initial constant, for example for "a.tar-gz" or
     * "dir.v2/file". "pic.JPG" gives "JPG". A trailing dot gives a zero-length substring. A null
     * path throws.
     */
    public static String getExtension(String path) {
        int index = path.lastIndexOf('.');
        String suffix = AppHelper.removeMarkers("");
        if (index != -1) {
            for (int i = index + 1; i < path.length(); i++) {
                char c = path.charAt(i);
                if (c < 'a' || c > 'z') {
                    // Upper-case letters fall into this empty branch and are accepted, the same as
                    // lower-case letters and digits.
                    if (c >= 'A' && c <= 'Z') {
                    } else if (c < '0' || c > '9') {
                        return suffix;
                    }
                }
            }

            suffix = path.substring(index + 1, path.length());
        }


        return suffix;
    }

    /**
     * Keeps the text after the last '/', or the whole path when there is none: "dir/a.png" gives
     * "a.png".
     */
    public static String getFileName(String path) {
        String name = path;
        int index = path.lastIndexOf('/');
        if (index != -1) {
            name = path.substring(index + 1, path.length());
        }
        return name;
    }

    /**
     * The URL is lower-cased before the extension is taken, so "A.PNG" maps like "a.png".
     * MimeTypeMap can return null for an unknown extension.
     */
    public static String getMimeType(String url) {
        if(TextUtils.isEmpty(url)){
            return AppHelper.removeMarkers("");
        }
        String type = AppHelper.removeMarkers("");
        String extension = getExtension(url.toLowerCase());
        if (!TextUtils.isEmpty(extension)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }

        // This fallback applies only when the lookup found nothing. It checks the URL's original
        // case, not the lower-cased copy.
        if(StringUtil2.isEmpty(type) && url.endsWith(AppHelper.removeMarkers("aac"))) {
            type = AppHelper.removeMarkers("aud(io/)aac");
        }

        return type;
    }

    /**
     * True only when splitting on the separator gives exactly two parts. String.split drops
     * trailing empty parts, so a value ending in the separator counts as one part.
     */
    public static boolean isMimeType(String mineType) {
        if(TextUtils.isEmpty(mineType)) {
            return false;
        } else {
            String[] array = mineType.split(AppHelper.removeMarkers("/"));
            return array.length == 2;
        }
    }

    public static String getSimpleName(String fullName) {
        if(fullName != null && fullName.length() != 0) {
            // 46 is the char code of '.', so "a.b.Name" gives "Name" and a name without a dot is
            // returned unchanged.
            int index = fullName.lastIndexOf(46);
            if(index == -1) {
                return fullName;
            } else {
                fullName = fullName.substring(index + 1);
                return fullName;
            }
        } else {
            return fullName;
        }
    }

    /**
     * Only a JSON object counts. An array such as "[1]" fails JSONObject parsing and gives false,
     * as does any null or empty input.
     */
    public static boolean isJson(String content) {
        if(TextUtils.isEmpty(content)) {
            return false;
        } else {
            try {
                new JSONObject(content);
                return true;
            } catch (JSONException e) {
                return false;
            }
        }
    }

    public static String nullIfEmpty(String string) {
        return isEmpty(string)?null:string;
    }

    public static String emptyIfNull(String string) {
        return string == null? AppHelper.removeMarkers(""):string;
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * A random UUID with every match of the separator removed by replaceAll.
     */
    public static String compactUuid() {
        return UUID.randomUUID().toString().replaceAll(AppHelper.removeMarkers("-"), AppHelper.removeMarkers(""));
    }

    /**
     * Prints the signed values of the first min(limit, max) bytes of the backing array. For
     * example, bytes 1 and -1 with max 10 give "[1, -1]". A null buffer or one without an
     * accessible array gives the fallback constant, and a non-positive length gives the
     * empty-brackets text.
     */
    public static String bytesToPreview(ByteBuffer bytes, int max) {
        if(bytes != null && bytes.hasArray()) {
            int length = Math.min(bytes.limit(), max);
            if(length <= 0) {
                return AppHelper.removeMarkers("[]");
            } else {
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append(AppHelper.removeMarkers("["));
                    byte[] e = bytes.array();

                    for(int i = 0; i < length; ++i) {
                        sb.append(e[i]);
                        // The separator goes only between elements, never after the last one.
                        if(i < length - 1) {
                            sb.append(AppHelper.removeMarkers(", "));
                        }
                    }

                    sb.append(AppHelper.removeMarkers("]"));
                    return sb.toString();
                } catch (Throwable t) {
                    Logger.logErrorWithException(AppHelper.removeMarkers("Str(ing)Uti*l"), AppHelper.removeMarkers("get(Str)ing*Byt+eFr,omB-yte.Buf/fer0 ex1cep2tio3n"), t);
                    return AppHelper.removeMarkers("");
                }
            }
        } else {
            return AppHelper.removeMarkers("");
        }
    }

    /**
     * Builds a field-by-field dump. Each helper call appends one field's value and then the label
     * of the next field, so labels and values alternate in a fixed order. Reordering or removing
     * one call would pair later labels with the wrong values. A null argument gives a short fixed
     * text.
     */
    public static String describeServerAddresses(ServerAddresses addresses) {
        if(addresses == null) {
            return AppHelper.removeMarkers("Ser(ver)Con*fig+: n,ull");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(AppHelper.removeMarkers("Ser(ver)Add*res+ses,{mo-dul.e='"));
            BridgeLogHelper.appendSegment(sb, addresses.module, '\'', ", p(ubl)icK*eyV+ers,ion-=");
            EW.Fv(sb, addresses.publicKeyVersion, ", l(bs=)'");
            BridgeLogHelper.appendSegment(sb, addresses.lbs, '\'', ", l(bsB)ack*up=");
            TextBuilders.appendList(sb, addresses.lbsBackup, ", d(efa)ult*Lin+k='");
            BridgeLogHelper.appendSegment(sb, addresses.defaultLink, '\'', ", d(efa)ult*Lin+kBa,cku-p=");
            TextBuilders.appendList(sb, addresses.defaultLinkBackup, ", n(osU)plo*adL+bs=,'");
            BridgeLogHelper.appendSegment(sb, addresses.nosUploadLbs, '\'', ", n(osU)plo*adD+efa,ult-Lin.k='");
            BridgeLogHelper.appendSegment(sb, addresses.nosUploadDefaultLink, '\'', ", n(osU)plo*ad=+'");
            BridgeLogHelper.appendSegment(sb, addresses.nosUpload, '\'', ", n(osS)upp*ort+Htt,ps=");
            BooleanAppender.append(sb, addresses.nosSupportHttps, ", n(osD)own*loa+dUr,lFo-rma.t='");
            BridgeLogHelper.appendSegment(sb, addresses.nosDownloadUrlFormat, '\'', ", n(osD)own*loa+d='");
            BridgeLogHelper.appendSegment(sb, addresses.nosDownload, '\'', ", n(osA)cce*ss=+'");
            BridgeLogHelper.appendSegment(sb, addresses.nosAccess, '\'', ", n(tSe)rve*rAd+dre,ss=-'");
            BridgeLogHelper.appendSegment(sb, addresses.ntServerAddress, '\'', ", b(dSe)rve*rAd+dre,ss=-'");
            BridgeLogHelper.appendSegment(sb, addresses.bdServerAddress, '\'', ", t(est)=");
            BooleanAppender.append(sb, addresses.test, ", d(edi)cat*edC+lus,teF-lag.=");
            EW.Fv(sb, addresses.dedicatedClusteFlag, ", n(ego)Key*Nec+a=");
            sb.append(addresses.negoKeyNeca);
            sb.append(AppHelper.removeMarkers(", n(ego)Key*Enc+aKe,yVe-rsi.on="));
            EW.Fv(sb, addresses.negoKeyEncaKeyVersion, ", n(ego)Key*Enc+aKe,yPa-rta.='");
            BridgeLogHelper.appendSegment(sb, addresses.negoKeyEncaKeyParta, '\'', ", n(ego)Key*Enc+aKe,yPa-rtb.='");
            BridgeLogHelper.appendSegment(sb, addresses.negoKeyEncaKeyPartb, '\'', ", c(omm)Enc*a=");
            sb.append(addresses.commEnca);
            sb.append(AppHelper.removeMarkers(", l(ink)Ipv*6='"));
            BridgeLogHelper.appendSegment(sb, addresses.linkIpv6, '\'', ", i(pPr)oto*col+Ver,sio-n=");
            sb.append(addresses.ipProtocolVersion);
            sb.append(AppHelper.removeMarkers(", p(rob)eIp*v4U+rl=,'"));
            BridgeLogHelper.appendSegment(sb, addresses.probeIpv4Url, '\'', ", p(rob)eIp*v6U+rl=,'");
            BridgeLogHelper.appendSegment(sb, addresses.probeIpv6Url, '\'', ", h(and)sha*keT+ype,=");
            sb.append(addresses.handshakeType);
            sb.append(AppHelper.removeMarkers(", n(osC)dnE*nab+le="));
            BooleanAppender.append(sb, addresses.nosCdnEnable, ", n(osD)own*loa+dSe,t=");
            // The final helper appends compassDataEndpoint and the closing '}' and returns the
            // finished string.
            return cD5_2.zo(sb.append(addresses.nosDownloadSet).append(AppHelper.removeMarkers(", c(omp)ass*Dat+aEn,dpo-int.=")), addresses.compassDataEndpoint, '}');
        }
    }

    /**
     * Fills the manufacturer, the API level, a fixed constant and NimCore's suffix into the
     * format. Locale.ENGLISH keeps the %d digits ASCII whatever the device locale is.
     */
    public static String getUserAgent() {
        return String.format(Locale.ENGLISH, AppHelper.removeMarkers("NIM(/AO)S/%*s/%+d/%,s/%-s"), new Object[]{Build.MANUFACTURER, Integer.valueOf(Build.VERSION.SDK_INT), AppHelper.removeMarkers("9.1(6.9)02"), NimCore.getUserAgentSuffix()});
    }

    /**
     * Decodes the first min(limit, max) bytes from the start of the backing array as UTF-8. A cut
     * in the middle of a multi-byte character becomes a replacement character, because the String
     * constructor replaces malformed input instead of throwing.
     */
    public static String decodeUtf8(ByteBuffer bytes, int max) {
        if(bytes != null && bytes.hasArray()) {
            int length = Math.min(bytes.limit(), max);
            if(length <= 0) {
                return AppHelper.removeMarkers("");
            } else {
                try {
                    return new String(bytes.array(), 0, length, StandardCharsets.UTF_8);
                } catch (Throwable t) {
                    Logger.logErrorWithException(AppHelper.removeMarkers("Str(ing)Uti*l"), AppHelper.removeMarkers("get(Str)ing*Fro+mBy,teB-uff.er /exc0ept1ion"), t);
                    return AppHelper.removeMarkers("");
                }
            }
        } else {
            return AppHelper.removeMarkers("");
        }
    }
}
