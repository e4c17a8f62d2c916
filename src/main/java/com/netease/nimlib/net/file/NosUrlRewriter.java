/*
 * Rewrites object-storage download URLs to the address the app should use. replaceUrl tries, in
 * order, a CDN rewrite driven by NosConfig, a swap of a known download host for the configured
 * access address, and a fill of the legacy download template, moving to the next step when one
 * does not apply. Template rewrites share parseBucketAndObject, which splits a URL into protocol,
 * bucket and object from either the bucket-in-host or the bucket-in-path form, and
 * rewriteWithTemplate, which substitutes those parts into the template. All settings are read from
 * NimCore and LinkAddresses at call time.
 */
package com.netease.nimlib.net.file;

import android.text.TextUtils;
import android.util.Pair;

import util.LoopCounter;

import debug.DebugLog;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.config.LinkAddresses;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.log.desensitize.LogDesensitizationHelper;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.misc.model.NosConfig;

import app.text.AppHelper;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

public class NosUrlRewriter {

    /**
     * Both placeholders must appear; null or empty text is never a template.
     */
    public static boolean isTemplateUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.contains(AppHelper.removeMarkers("{bu(cke)t}")) && url.contains(AppHelper.removeMarkers("{ob(jec)t}"));
    }

    /**
     * Returns the URL paired with TRUE only when it was rebuilt on the CDN domain, otherwise the
     * input with FALSE. A missing or invalid NosConfig, a prefix that cannot be placed, a path
     * with one segment or any exception such as a malformed URL all keep the input. Only the host
     * is swapped: the protocol and getFile, which holds path and query, are kept, while any port
     * or user info is dropped.
     */
    private static Pair<String, Boolean> rewriteWithCdn(String url) {
        Pair<String, Boolean> result = new Pair<>(url, Boolean.FALSE);
        NosConfig nosConfig = NimCore.getNosConfig();
        if (nosConfig == null || !nosConfig.isValid()) {
            Logger.logDebug(AppHelper.removeMarkers("NOS"), AppHelper.removeMarkers("can(cel) re*pla+cin,g b-y c.dn,/ do0wnl1oad2 co3nfi4g i5s n6ot 7val8id"));
            return result;
        }

        String cdnHost = nosConfig.getCdnDomain();

        try {
            URL urlObj = new URL(url);
            Boolean bucketPrefix = checkBucketPrefix(urlObj, nosConfig.getObjectNamePrefix());
            if (bucketPrefix == null) {
                Logger.logDebug(AppHelper.removeMarkers("NOS"), AppHelper.removeMarkers("fai(led) to* re+pla,ce -by .cdn/, c0an 1not2 te3ll 4the5 pl6ace7 of8 bu9cke:t"));
                return result;
            }

            String protocol = URLDecoder.decode(urlObj.getProtocol());
            String file = urlObj.getFile();
            StringBuilder builder = new StringBuilder();

            builder.append(protocol);
            builder.append(AppHelper.removeMarkers("://"));
            builder.append(cdnHost);
            if (Boolean.TRUE.equals(bucketPrefix)) {
                // path already starts with the object prefix, keep it whole
                builder.append(file);
                result = new Pair<String, Boolean>(builder.toString(), Boolean.TRUE);
            } else {
                // bucket precedes the object in the path, drop the bucket
                int size = file.length();
                for (int index = 1; index < size; index++) {
                    if (file.charAt(index) == '/') {
                        result = new Pair<String, Boolean>(builder.append(file.substring(index)).toString(), Boolean.TRUE);
                        break;
                    }
                }

                if (!Boolean.TRUE.equals(result.second)) {
                    Logger.logDebug(AppHelper.removeMarkers("NOS"), AppHelper.removeMarkers("fai(led) to* re+pla,ce -by .cdn/, c0an 1not2 se3par4ate5 bu6cke7t a8nd 9obj:ect; fr<om =the> fi?le:@ ") + file);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logErrorWithException(AppHelper.removeMarkers("NOS"), AppHelper.removeMarkers("rep(lac)e b*y c+dn ,err-or"), e);
        }

        return result;
    }

    /**
     * Applies only when url contains the fixed legacy host and the configured download format
     * holds both placeholders; otherwise url comes back unchanged.
     */
    private static String rewriteLegacyDomain(String url) {
        String oldHost = AppHelper.removeMarkers("nos(.ne)tea*se.+com");
        String urlFormat = LinkAddresses.getNosDownloadUrlFormat();

        if (url.contains(oldHost) && isTemplateUrl(urlFormat)) {
            return rewriteWithTemplate(url, oldHost, urlFormat);
        }

        return url;
    }

    // 根据用户配置的nos接入地址对其进行替换
    private static String rewriteByConfiguredHost(String url) {
        // Gathers candidate hosts from nosDownloadSet, nosDownload and three fixed hosts, picks
        // one that occurs anywhere in url, and replaces it using LinkAddresses.getNosAccess(),
        // either as a template or by swapping the whole scheme-and-authority prefix. A null
        // ServerAddresses, no matching host or an empty access value returns url unchanged.
        ServerAddresses serverAddresses = NimCore.getServerAddresses();
        if (serverAddresses == null) {
            return url;
        }

        // 更全覆盖范围，默认包含标准NOS域名
        Set<String> nosDownloadHost = new HashSet<>();
        if (!CollectionUtils.isEmpty(serverAddresses.nosDownloadSet)) {
            nosDownloadHost.addAll(serverAddresses.nosDownloadSet);
        }
        if (!TextUtils.isEmpty(serverAddresses.nosDownload)) {
            nosDownloadHost.add(serverAddresses.nosDownload);
        }
        nosDownloadHost.add(AppHelper.removeMarkers("nos(.ne)tea*se.+com"));
        nosDownloadHost.add(AppHelper.removeMarkers("nos(dn.)net*eas+e.i,m"));
        nosDownloadHost.add(AppHelper.removeMarkers("nos(dn.)127*.ne+t"));

        String oldHost = AppHelper.removeMarkers("");
        // HashSet order is not defined, so when several candidates occur in url, which one becomes
        // oldHost is not fixed.
        for (String host : nosDownloadHost) {
            if (!TextUtils.isEmpty(host) && url.contains(host)) {
                oldHost = host;
                break;
            }
        }

        if (TextUtils.isEmpty(oldHost)) {
            // 没有找到对应的host，不做替换
            return url;
        }

        String newHost = LinkAddresses.getNosAccess();
        if (TextUtils.isEmpty(newHost)) {
            // 没有配sdk access
            return url;
        }

        if (newHost.contains(AppHelper.removeMarkers("{bu(cke)t}")) && newHost.contains(AppHelper.removeMarkers("{ob(jec)t}"))) {
            // 配了新host模版，使用模版拼接出新url
            return rewriteWithTemplate(url, oldHost, newHost);
        }

        // 其他情况，host+access替换即可
        try {
            // 先匹配出完整host
            int schemeIndex = url.indexOf(AppHelper.removeMarkers("://"));
            int headIndex = url.indexOf(AppHelper.removeMarkers("/"), schemeIndex + 3);

            String host = url.substring(0, headIndex);
            // A match found only in the path or query fails this suffix test and leaves url
            // unchanged.
            if (host.endsWith(oldHost)) {
                // host需要替换
                return url.replace(host, newHost);
            }
        } catch (Exception e) {
            Logger.logVerbose(AppHelper.removeMarkers("NOS"), AppHelper.removeMarkers("rep(lac)e h*ost+ er,ror-, u.rl=") + LogDesensitizationHelper.desensitizeUrl(url, NimCore.getOptions().logDesensitizationConfig) + AppHelper.removeMarkers(", h(ost)=") + newHost);
            e.printStackTrace();
        }

        return url;
    }

    public static String fillTemplate(String host, String bucketName, String objectName) {
        return host.replace(AppHelper.removeMarkers("{bu(cke)t}"), bucketName).replace(AppHelper.removeMarkers("{ob(jec)t}"), objectName);
    }

    /**
     * desUrl is only logged and gates the CDN step, which runs when desUrl is empty and
     * ServerAddresses is null or has nosCdnEnable set. A CDN result is returned only when its flag
     * is TRUE; otherwise the configured-host rewrite runs, and when it changes nothing the legacy
     * rewrite's result, possibly the input itself, is returned.
     */
    public static String replaceUrl(String srcUrl, String desUrl) {
        Logger.logDebug(AppHelper.removeMarkers("NOS"), String.format(AppHelper.removeMarkers("to (rep)lac*e u+rl,, or-igi.n u/rl 0is 1%s 2sho3rt 4url5 is6 %s"), LogDesensitizationHelper.desensitizeUrl(srcUrl, NimCore.getOptions().logDesensitizationConfig), LogDesensitizationHelper.desensitizeUrl(desUrl, NimCore.getOptions().logDesensitizationConfig)));
        ServerAddresses serverAddresses = NimCore.getServerAddresses();
        if (serverAddresses == null || serverAddresses.nosCdnEnable) {
            if (TextUtils.isEmpty(desUrl)) {
                Pair<String, Boolean> pair = rewriteWithCdn(srcUrl);
                if (Boolean.TRUE.equals(pair.second)) {
                    Logger.logDebug(AppHelper.removeMarkers("NOS"), String.format(AppHelper.removeMarkers("rep(lac)e b*y c+dn,, re-pla.ced/ ur0l i1s %2s"), LogDesensitizationHelper.desensitizeUrl(pair.first, NimCore.getOptions().logDesensitizationConfig)));
                    return pair.first;
                }
            }
        }

        // 替换域名
        String result = rewriteByConfiguredHost(srcUrl);
        if (!srcUrl.equals(result)) {
            // 如果不相等，则表示替换了域名为用户自指定域名
            return result;
        }

        // 替换旧的默认域名
        String legacyUrl = rewriteLegacyDomain(srcUrl);
        return legacyUrl;
    }

    // TRUE when the path starts with the prefix, FALSE when the prefix appears further in, null otherwise
    private static Boolean checkBucketPrefix(URL url, String bucketPrefix) {
        String path = URLDecoder.decode(url.getPath());
        URLDecoder.decode(url.getAuthority());

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        if (!TextUtils.isEmpty(bucketPrefix)) {
            // The decoded path is searched for the first occurrence of the prefix anywhere, not
            // only at a segment start. With prefix p: /p/x gives index 1 after the slash, so TRUE;
            // /b/p/x gives 3, so FALSE; /bp/x gives 2, also FALSE. An empty prefix, an empty path
            // or an absent prefix gives null.
            int prefixIndex = path.indexOf(bucketPrefix);

            if (prefixIndex == 0 || (prefixIndex == 1 && path.charAt(0) == '/')) {
                return Boolean.TRUE;
            } else if (prefixIndex > 1) {
                return Boolean.FALSE;
            }
        }

        return null;
    }

    /**
     * Returns url unchanged unless all three parsed parts are non-empty. The new address is the
     * protocol, the separator and the template with both placeholders filled; the old path is not
     * reused, so the template alone decides where bucket and object go, and only the query string
     * is carried over.
     */
    private static String rewriteWithTemplate(String url, String oldAuthority, String template) {
        String[] protocolBucketObject = parseBucketAndObject(url, oldAuthority);
        if (protocolBucketObject == null || protocolBucketObject.length != 3) {
            return url;
        } else if (TextUtils.isEmpty(protocolBucketObject[0]) || TextUtils.isEmpty(protocolBucketObject[1]) || TextUtils.isEmpty(protocolBucketObject[2])) {
            return url;
        }

        String schema = protocolBucketObject[0];
        String bucket = protocolBucketObject[1];
        String object = protocolBucketObject[2];

        String realHost = template.replace(AppHelper.removeMarkers("{bu(cke)t}"), bucket).replace(AppHelper.removeMarkers("{ob(jec)t}"), object);
        String finalUrl = LoopCounter.newBuilder(schema).append(AppHelper.removeMarkers("://")).append(realHost).toString();

        String params = AppHelper.removeMarkers("");
        if (url.contains(AppHelper.removeMarkers("?"))) {
            // Splitting must yield exactly two parts to keep a query, so a URL with a second
            // marker inside its query is rebuilt without one.
            String[] splits = url.split(AppHelper.removeMarkers("\\?"));
            if (splits.length == 2) {
                params = splits[1];
            }
        }

        if (!TextUtils.isEmpty(params)) {
            finalUrl = DebugLog.appendAndBuild("?", LoopCounter.newBuilder(finalUrl), params);
        }

        Logger.logCore(AppHelper.removeMarkers("rep(lac)e h*ost+ fo,r c-dn,. sr/c u0rl 1=") + LogDesensitizationHelper.desensitizeUrl(url, NimCore.getOptions().logDesensitizationConfig));
        Logger.logCore(AppHelper.removeMarkers("rep(lac)e h*ost+ fo,r c-dn,. de/st 0url1 =") + LogDesensitizationHelper.desensitizeUrl(finalUrl, NimCore.getOptions().logDesensitizationConfig));

        return finalUrl;
    }

    /**
     * Returns protocol, bucket and object from the decoded URL parts, or null when any step
     * throws, which rewriteWithTemplate treats as no match. The form is chosen by whether the
     * authority starts with oldAuthority.
     */
    private static String[] parseBucketAndObject(String url, String oldAuthority) {
        // 从下载地址中解析出协议bucket和objectname
        String[] indexes = null;

        try {
            URL urlObj = new URL(url);

            String protocol = URLDecoder.decode(urlObj.getProtocol());

            String authority = URLDecoder.decode(urlObj.getAuthority());

            String path = URLDecoder.decode(urlObj.getPath());

            String bucket;
            String objectName;

            if (!authority.startsWith(oldAuthority)) {
                // 形如 https://BucketName.host/ObjectName 链接，因此从host中找到bucketName，从path中找到objectName
                int minIndex = -1;
                // The bucket ends at the first dot or at the separator just before the old host,
                // as in the default {bucket}-host form. For example, my-bkt1.host.com and
                // my-bkt1-host.com (old host host.com) both give my-bkt1. An authority without
                // either gives an empty bucket, which the caller rejects.
                for (int i = 0, size = authority.length(); i < size; i++) {
                    char ch = authority.charAt(i);
                    if (ch != '.' && !authority.startsWith(oldAuthority, i + 1)) {
                        // part of bucket name
                        continue;
                    } else {
                        minIndex = i;
                        break;
                    }
                }

                if (minIndex < 0) {
                    bucket = AppHelper.removeMarkers("");
                } else {
                    bucket = authority.substring(0, minIndex);
                }
                // The object is the whole path after its leading slash; an empty path makes
                // substring throw, so null is returned.
                objectName = path.substring(1);
            } else {
                // 形如 https://oldAuthority/BucketName/ObjectName 链接，因此从path中找到bucketName和objectName
                int objectIndex = path.indexOf(AppHelper.removeMarkers("/"), 1);
                // The bucket is the first path segment and the object everything after it, slashes
                // included: /bkt/a/b.jpg gives bkt and a/b.jpg. With no second slash indexOf gives
                // -1, substring throws and null is returned.
                bucket = path.substring(1, objectIndex);
                objectName = path.substring(objectIndex + 1);
            }

            indexes = new String[]{protocol, bucket, objectName};
        } catch (Throwable e) {
            Logger.logCore(AppHelper.removeMarkers("ext(rac)t p*rot+oco,l b-uck.et /obj0ect1 er2ror3, e4=") + e.getMessage());
            e.printStackTrace();
        }

        return indexes;
    }
}
