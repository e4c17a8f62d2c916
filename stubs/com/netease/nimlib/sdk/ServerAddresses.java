// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
// toJson is report.ReportManager's: the options report puts the private server config under "server_config", as it
// does CaptureDeviceInfoConfig.toJson (each field under its own name; unset fields are left out).
package com.netease.nimlib.sdk;

import com.netease.nimlib.push.net.lbs.IPVersion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Set;

/** Private server addresses for the IM SDK (unused by the local replacement). */
public class ServerAddresses {
    public String lbs;
    public String defaultLink;
    public String nosUploadLbs;
    public String nosUploadDefaultLink;
    public String nosDownloadUrlFormat;
    public String nosDownload;
    public String nosUpload;
    public String nosAccess;
    public boolean nosSupportHttps = true;
    public boolean test;
    /** Name of the module these addresses are for. */
    public String module;
    public int publicKeyVersion;
    public List<String> lbsBackup;
    public List<String> defaultLinkBackup;
    public String ntServerAddress;
    public String bdServerAddress;
    public int dedicatedClusteFlag;
    /** Key negotiation: asymmetric algorithm, key version and the two parts of the public key. */
    public int negoKeyNeca;
    public int negoKeyEncaKeyVersion;
    public String negoKeyEncaKeyParta;
    public String negoKeyEncaKeyPartb;
    /** Symmetric algorithm of the link's traffic. */
    public int commEnca;
    public String linkIpv6;
    public IPVersion ipProtocolVersion;
    public String probeIpv4Url;
    public String probeIpv6Url;
    public NimHandshakeType handshakeType;
    public boolean nosCdnEnable = true;
    public Set<String> nosDownloadSet;
    public String compassDataEndpoint;

    /** The addresses as a JSON object, for the options report; null fields are left out. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("lbs", lbs);
            json.putOpt("defaultLink", defaultLink);
            json.putOpt("nosUploadLbs", nosUploadLbs);
            json.putOpt("nosUploadDefaultLink", nosUploadDefaultLink);
            json.putOpt("nosDownloadUrlFormat", nosDownloadUrlFormat);
            json.putOpt("nosDownload", nosDownload);
            json.putOpt("nosUpload", nosUpload);
            json.putOpt("nosAccess", nosAccess);
            json.put("nosSupportHttps", nosSupportHttps);
            json.put("test", test);
            json.putOpt("module", module);
            json.put("publicKeyVersion", publicKeyVersion);
            json.putOpt("lbsBackup", lbsBackup == null ? null : new JSONArray(lbsBackup));
            json.putOpt("defaultLinkBackup", defaultLinkBackup == null ? null : new JSONArray(defaultLinkBackup));
            json.putOpt("ntServerAddress", ntServerAddress);
            json.putOpt("bdServerAddress", bdServerAddress);
            json.put("dedicatedClusteFlag", dedicatedClusteFlag);
            json.put("negoKeyNeca", negoKeyNeca);
            json.put("negoKeyEncaKeyVersion", negoKeyEncaKeyVersion);
            json.putOpt("negoKeyEncaKeyParta", negoKeyEncaKeyParta);
            json.putOpt("negoKeyEncaKeyPartb", negoKeyEncaKeyPartb);
            json.put("commEnca", commEnca);
            json.putOpt("linkIpv6", linkIpv6);
            json.putOpt("ipProtocolVersion", ipProtocolVersion == null ? null : ipProtocolVersion.name());
            json.putOpt("probeIpv4Url", probeIpv4Url);
            json.putOpt("probeIpv6Url", probeIpv6Url);
            json.putOpt("handshakeType", handshakeType == null ? null : handshakeType.name());
            json.put("nosCdnEnable", nosCdnEnable);
            json.putOpt("nosDownloadSet", nosDownloadSet == null ? null : new JSONArray(nosDownloadSet));
            json.putOpt("compassDataEndpoint", compassDataEndpoint);
        } catch (JSONException e) {
            return json;
        }
        return json;
    }
}
