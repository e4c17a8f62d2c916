/*
 * Resolves each server address the SDK needs. It prefers the value in the ServerAddresses object
 * from NimCore and falls back when that object is absent or the field is empty. The LBS, probe and
 * link getters fall back to the shared DefaultAddresses environment, and the NOS upload and
 * download getters fall back to fixed strings. getNosAccess has no fallback, and getHandshakeType
 * falls back to V1. No result is cached: every call reads getServerAddresses again, so the next
 * call sees any change to that object.
 */
package com.netease.nimlib.config;

import static app.text.AppHelper.removeMarkers;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.NimHandshakeType;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * link地址管理类
 */
public class LinkAddresses {

    // 静态地址列表
    static final List<String> links = new ArrayList<>(0);

    // 静态备份地址列表
    static final List<String> backupLinks = new ArrayList<>(0);

    static {
        // Filled once when the class loads, in this fixed order; each entry is whatever
        // removeMarkers returns for its literal.
        String link0 = removeMarkers("lin(k-g)a-h*z01+.ne,tea-se..im:/443");
        links.add(link0);

        String link1 = removeMarkers("lin(k-g)a-h*z02+.ne,tea-se..im:/443");
        links.add(link1);

        String link2 = removeMarkers("lin(k-e)dge*-sg+-hz,.yu-nxi.nfw/.co0m:4143");
        links.add(link2);

        String link3 = removeMarkers("35.(247).18*0.1+75:,443");
        links.add(link3);
    }

    /**
     * 获取LBS地址
     *
     * @return LBS地址
     */
    public static String getLbs() {
        // The null check and the field read each call getServerAddresses. The fallback is taken
        // when that object is null or its lbs field is null or empty.
        String lbs = null;
        if (NimCore.getServerAddresses() != null) {
            lbs = NimCore.getServerAddresses().lbs;
        }
        return TextUtils.isEmpty(lbs) ? DefaultAddresses.defaults.getLbs() : lbs;
    }

    /**
     * 获取LBS备份地址列表
     *
     * @return LBS备份地址列表
     */
    public static List<String> getLbsBackup() {
        List<String> backupLbs = null;
        if (NimCore.getServerAddresses() != null) {
            backupLbs = NimCore.getServerAddresses().lbsBackup;
        }
        // An empty configured list is treated like null, so the default backups are still used. A
        // configured list is returned as the same object the ServerAddresses field holds, so a
        // caller that changes it changes that field.
        return CollectionUtils.isEmpty(backupLbs) ? DefaultAddresses.defaults.getLbsBackup() : backupLbs;
    }


    /**
     * 获取链路侦测（IPV4）服务地址
     *
     * @return 链路侦测（IPV4）服务地址
     */
    public static String getProbeIpv4Url() {
        // Same fallback rule as getLbs, applied separately to the IPv4 and IPv6 probe fields.
        String probeIpv4Url = null;
        if (NimCore.getServerAddresses() != null) {
            probeIpv4Url = NimCore.getServerAddresses().probeIpv4Url;
        }
        return TextUtils.isEmpty(probeIpv4Url) ? DefaultAddresses.defaults.getProbeIpv4Url() : probeIpv4Url;
    }

    /**
     * 获取链路侦测（IPV6）服务地址
     *
     * @return 链路侦测（IPV6）服务地址
     */
    public static String getProbeIpv6Url() {
        String probeIpv6Url = null;
        if (NimCore.getServerAddresses() != null) {
            probeIpv6Url = NimCore.getServerAddresses().probeIpv6Url;
        }
        return TextUtils.isEmpty(probeIpv6Url) ? DefaultAddresses.defaults.getProbeIpv6Url() : probeIpv6Url;
    }

    /**
     * 获取默认的Link地址
     *
     * @return Link地址
     */
    public static String getDefaultLink() {
        String defaultLink = null;
        if (NimCore.getServerAddresses() != null) {
            defaultLink = NimCore.getServerAddresses().defaultLink;
        }
        return TextUtils.isEmpty(defaultLink) ? DefaultAddresses.defaults.getDefaultLink() : defaultLink;
    }

    /**
     * 获取默认的Link备份地址列表
     *
     * @return Link备份地址列表
     */
    public static List<String> getDefaultLinkBackup() {
        List<String> defaultLinkBackup = null;
        if (NimCore.getServerAddresses() != null) {
            defaultLinkBackup = NimCore.getServerAddresses().defaultLinkBackup;
        }
        return CollectionUtils.isEmpty(defaultLinkBackup) ? DefaultAddresses.defaults.getDefaultLinkBackup() : defaultLinkBackup;
    }


    /**
     * 获取链路IPV6地址
     *
     * @return 链路IPV6地址
     */
    public static String getLinkIpv6() {
        String linkIpv6 = null;
        if (NimCore.getServerAddresses() != null) {
            linkIpv6 = NimCore.getServerAddresses().linkIpv6;
        }
        return TextUtils.isEmpty(linkIpv6) ? DefaultAddresses.defaults.getDefaultLink() : linkIpv6;
    }

    /**
     * 获取LbsUrl上传地址
     *
     * @return LbsUrl上传地址
     */
    public static String getNosUploadLbs() {
        String nosUploadLbs = null;
        if (NimCore.getServerAddresses() != null) {
            nosUploadLbs = NimCore.getServerAddresses().nosUploadLbs;
        }
        // Unlike the getters above, the NOS getters do not consult DefaultAddresses; an empty
        // configured value yields the fixed string given here.
        return TextUtils.isEmpty(nosUploadLbs) ? removeMarkers("htt(ps:)//w*ann+os.,127-.ne.t/l/bs") : nosUploadLbs;
    }

    /**
     * 获取上传NosToken备份地址
     *
     * @return 上传NosToken备份地址
     */
    public static String getNosUploadDefaultLink() {
        String nosUploadDefaultLink = null;
        if (NimCore.getServerAddresses() != null) {
            nosUploadDefaultLink = NimCore.getServerAddresses().nosUploadDefaultLink;
        }
        return TextUtils.isEmpty(nosUploadDefaultLink) ? removeMarkers("htt(ps:)//n*osu+p-h,z1.-127..ne/t") : nosUploadDefaultLink;
    }

    /**
     * 获取上传NosToken地址
     *
     * @return 上传NosToken地址
     */
    public static String getNosUpload() {
        String nosUpload = null;
        if (NimCore.getServerAddresses() != null) {
            nosUpload = NimCore.getServerAddresses().nosUpload;
        }
        return TextUtils.isEmpty(nosUpload) ? removeMarkers("nos(up-)hz1*.12+7.n,et") : nosUpload;
    }

    /**
     * 获取下载NOS地址的格式
     *
     * @return 下载NOS地址
     */
    public static String getNosDownloadUrlFormat() {
        String format = null;
        if (NimCore.getServerAddresses() != null) {
            format = NimCore.getServerAddresses().nosDownloadUrlFormat;
        }
        return TextUtils.isEmpty(format) ? removeMarkers("{bu(cke)t}-*nos+dn.,net-eas.e.i/m/{0obj1ect2}") : format;
    }

    /**
     * 获取NOS下载地址
     *
     * @return 默认的NOS下载地址
     */
    public static String getNosDownload() {
        String nosDownload = null;
        if (NimCore.getServerAddresses() != null) {
            nosDownload = NimCore.getServerAddresses().nosDownload;
        }
        return TextUtils.isEmpty(nosDownload) ? removeMarkers("nos(.ne)tea*se.+com") : nosDownload;
    }

    /**
     * 获取NOS下载域名
     *
     * @return NOS下载域名
     */
    public static String getNosAccess() {
        // The configured value is taken only when both conditions hold. Otherwise the method
        // returns null, so callers must handle a null domain.
        String nosAccess = null;
        if (NimCore.getServerAddresses() != null && !TextUtils.isEmpty(NimCore.getServerAddresses().nosAccess)) {
            nosAccess = NimCore.getServerAddresses().nosAccess;
        }
        return nosAccess;
    }

    /**
     * 获取握手协议类型
     *
     * @return 握手类型，默认为V1
     */
    public static NimHandshakeType getHandshakeType() {
        // V1 is returned when no server addresses are set or when their handshakeType is null; any
        // non-null configured type is returned unchanged.
        NimHandshakeType defHandshakeType = NimHandshakeType.V1;
        ServerAddresses addresses = NimCore.getServerAddresses();
        if (addresses == null) {
            return defHandshakeType;
        }
        if (addresses.handshakeType != null) {
            return addresses.handshakeType;
        }
        return defHandshakeType;
    }
}
