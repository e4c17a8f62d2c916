/*
 * Builds download URLs for uploaded files from an UploadTokenInfo and adds query parameters to
 * existing URLs. buildNosUrl returns the token's short URL when it has one. Otherwise it picks a
 * host and path from the token state, the server addresses and the NOS config, prepends a scheme
 * and may append an expiry query. The thumbnail builders choose a ThumbnailMode, check the sizes
 * in isValidThumbnailSize and assemble the parameter in thumbnailParams. appendQueryParam then
 * joins that parameter to the URL, picking the separator by whether the URL already has a query
 * part.
 */
package com.netease.nimlib.net.file;

import app.buttons.ButtonHelpers;
import app.core3.AppBootstrap;
import app.jsbridge.commands.BridgeLogHelper;
import app.offline.resource.LogUtil;
import app.text.AppHelper;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import format.LogFormatter;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.config.LinkAddresses;
import com.netease.nimlib.log.desensitize.LogDesensitizationHelper;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.download.DownloadManager2;
import com.netease.nimlib.net.upload.model.UploadTokenInfo;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.misc.model.LogDesensitizationConfig;
import com.netease.nimlib.sdk.misc.model.NosConfig;

import java.net.URLDecoder;

public class NosUrlUtil {

    public static String buildNosUrl(UploadTokenInfo tokenInfo, boolean https) {
        String address;
        LogDesensitizationConfig logDesensitizationConfig = NimCore.getSDKOptions().logDesensitizationConfig;
        String shortUrl = tokenInfo.getShortUrl();
        if (!TextUtils.isEmpty(shortUrl)) {
            // The second argument is true when the short URL has no query part yet, so
            // buildQueryParams can choose the leading separator. The expiry query is appended only
            // when it comes back non-empty.
            String expireQuery = DownloadManager2.buildQueryParams(tokenInfo.getFileExpireTime(), !shortUrl.contains(AppHelper.removeMarkers("?")));
            if (!TextUtils.isEmpty(expireQuery)) {
                shortUrl = AppBootstrap.concat(shortUrl, expireQuery);
            }
            Logger.logDebug(AppHelper.removeMarkers("Nos(Uti)l"), AppHelper.removeMarkers("mak(e u)rl *wit+h s,hor-t u.rl:/ ") + LogDesensitizationHelper.desensitizeUrl(shortUrl, logDesensitizationConfig));
            return shortUrl;
        }
        // Object name and bucket arrive URL-encoded in the token and are decoded before being
        // joined into the path.
        String objectName = URLDecoder.decode(tokenInfo.getObjectName());
        String bucket = URLDecoder.decode(tokenInfo.getBucket());
        NosConfig nosConfig = NimCore.getNosConfig();
        ServerAddresses serverAddresses = NimCore.getServerAddresses();
        // Branch order matters: a complete token always uses the download host with bucket and
        // object. The fallback branch runs when the server addresses disable the CDN, or the NOS
        // config is missing or invalid. Null server addresses with a valid config therefore still
        // take the CDN branch.
        if (tokenInfo.isComplete()) {
            address = LinkAddresses.getNosDownload() + AppHelper.removeMarkers("/") + bucket + AppHelper.removeMarkers("/") + objectName;
        } else if ((serverAddresses != null && !serverAddresses.nosCdnEnable) || nosConfig == null || !nosConfig.isValid()) {
            String urlFormat = LinkAddresses.getNosDownloadUrlFormat();
            if (NosUrlRewriter.isTemplateUrl(urlFormat)) {
                address = NosUrlRewriter.fillTemplate(urlFormat, bucket, objectName);
            } else {
                address = LinkAddresses.getNosDownload() + AppHelper.removeMarkers("/") + bucket + AppHelper.removeMarkers("/") + objectName;
            }
        } else {
            // The CDN address carries only the object name, with no bucket segment.
            address = nosConfig.getCdnDomain() + AppHelper.removeMarkers("/") + objectName;
        }
        // Every address built above lacks a scheme, so one is prepended here according to the
        // https flag.
        String url = BridgeLogHelper.concatPair(new StringBuilder(), https ? AppHelper.removeMarkers("htt(ps:)//") : AppHelper.removeMarkers("htt(p:/)/"), address);
        Logger.logDebug(AppHelper.removeMarkers("Nos(Uti)l"), AppHelper.removeMarkers("rep(lac)ed *raw+ ur,l i-s: ") + LogDesensitizationHelper.desensitizeUrl(url, logDesensitizationConfig));
        // A zero or negative expiry time means no expiry query, so the URL is returned as built.
        if (tokenInfo.getFileExpireTime() <= 0) {
            return url;
        }
        String urlExpireQuery = DownloadManager2.buildQueryParams(tokenInfo.getFileExpireTime(), !url.contains(AppHelper.removeMarkers("?")));
        return !TextUtils.isEmpty(urlExpireQuery) ? AppBootstrap.concat(url, urlExpireQuery) : url;
    }

    public static String appendFirstFrame(String url) {
        return appendQueryParam(url, firstFrameParam());
    }

    public static String appendQueryParam(String url, String param) {
        if (url == null) {
            return null;
        }
        // A URL that already contains a query part gets the param joined with the second
        // separator, otherwise with the first; null URLs return null above instead of failing
        // here.
        return LogUtil.concat3(url, AppHelper.removeMarkers(url.contains(AppHelper.removeMarkers("?")) ? "&" : "?"), param);
    }

    /**
     * A negative size is always invalid. X accepts one zero side, so (0, 200) passes, while Y and
     * Z need both sides positive, so (0, 200) fails. Any other mode is rejected.
     */
    private static boolean isValidThumbnailSize(ThumbnailMode thumbnailMode, int width, int height) {
        if (width < 0 || height < 0) {
            return false;
        }
        switch (thumbnailMode) {
            case X:
                return width > 0 || height > 0;
            case Y:
            case Z:
                return width > 0 && height > 0;
            default:
                return false;
        }
    }

    /**
     * Yields null when animated image thumbnails are disabled; thumbnailParams skips a null or
     * empty result.
     */
    private static final String staticFlagParam() {
        return NimCore.getSDKOptions().animatedImageThumbnailEnabled ? AppHelper.removeMarkers("&to(sta)tic*=0") : null;
    }

    public static String appendAccessQuery(String url) {
        return appendAccessParam(url, (String) null);
    }

    /**
     * A null URL is replaced by the constant before rewriting, so replaceUrl never receives null.
     */
    public static String appendAccessParam(String url, String token) {
        if (url == null) {
            url = AppHelper.removeMarkers("");
        }
        return !shouldSkipAccessToken(token) ? NosUrlRewriter.replaceUrl(url, token) : url;
    }

    /**
     * Returns false, meaning the URL is rewritten, when the NOS config is valid and the token
     * empty, when server addresses are null, or when nosAccess is set. It returns true only when
     * server addresses exist with no nosAccess and the first condition fails.
     */
    private static boolean shouldSkipAccessToken(String token) {
        NosConfig nosConfig = NimCore.getNosConfig();
        return ((nosConfig != null && nosConfig.isValid() && TextUtils.isEmpty(token)) || NimCore.getServerAddresses() == null || NimCore.getServerAddresses().nosAccess != null) ? false : true;
    }

    /**
     * Width and height only pick the mode. Z is chosen when both are positive and the larger
     * divided by the smaller, in integer division, exceeds 4. For example, 1000x200 gives 5 and Z,
     * while 800x200 gives 4 and stays X. The size actually requested is thumbnailSize, used for
     * both sides.
     */
    public static String buildThumbnailUrl(String url, int width, int height) {
        ThumbnailMode thumbnailMode = ThumbnailMode.X;
        if (height > 0 && width > 0) {
            int ratio = width > height ? width / height : height / width;
            if (ratio > 4) {
                thumbnailMode = ThumbnailMode.Z;
            }
        }
        int thumbnailSize = NimCore.getSDKOptions().thumbnailSize;
        // A non-positive configured size falls back to half the smaller screen side, for example
        // 1080x2340 pixels gives 540.
        if (thumbnailSize <= 0) {
            DisplayMetrics displayMetrics = NimCore.getContext().getApplicationContext().getResources().getDisplayMetrics();
            thumbnailSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 2;
        }
        return appendQueryParam(url, thumbnailParams(thumbnailMode, thumbnailSize, thumbnailSize));
    }

    /**
     * The caller's mode and sizes go straight to thumbnailParams, so invalid combinations throw
     * IllegalArgumentException rather than returning the URL.
     */
    public static String buildThumbnailUrlWithMode(String url, ThumbnailMode thumbnailMode, int width, int height) {
        return appendQueryParam(url, thumbnailParams(thumbnailMode, width, height));
    }

    /**
     * The parameter is built as width, the mode's axis letter, height, then a fixed suffix and the
     * optional static flag. Sizes failing isValidThumbnailSize throw IllegalArgumentException
     * naming both values.
     */
    private static String thumbnailParams(ThumbnailMode thumbnailMode, int width, int height) {
        if (isValidThumbnailSize(thumbnailMode, width, height)) {
            StringBuilder sb = new StringBuilder();
            sb.append(AppHelper.removeMarkers("thu(mbn)ail*="));
            sb.append(width);
            sb.append(axisParam(thumbnailMode));
            sb.append(height);
            sb.append(AppHelper.removeMarkers("&im(age)Vie*w"));
            String staticFlagParam = staticFlagParam();
            if (!TextUtils.isEmpty(staticFlagParam)) {
                sb.append(staticFlagParam);
            }
            return sb.toString();
        }
        throw new IllegalArgumentException(ButtonHelpers.appendPair("wid(th=", new StringBuilder(), width, ", h(eig)ht=", height));
    }

    private static String firstFrameParam() {
        return frameParam(1);
    }

    /**
     * The frame index is appended after the label; firstFrameParam passes 1.
     */
    private static String frameParam(int frame) {
        return LogFormatter.appendLabeledInt("vfr(ame)=", new StringBuilder(), frame);
    }

    /**
     * The default branch throws for any mode other than X, Y and Z.
     */
    private static String axisParam(ThumbnailMode thumbnailMode) {
        switch (thumbnailMode) {
            case X:
                return AppHelper.removeMarkers("x");
            case Y:
                return AppHelper.removeMarkers("y");
            case Z:
                return AppHelper.removeMarkers("z");
            default:
                throw new IllegalArgumentException(AppHelper.removeMarkers("thu(mb:) ") + thumbnailMode);
        }
    }
}
