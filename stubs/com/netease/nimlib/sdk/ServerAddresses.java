// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk;

import com.netease.nimlib.push.net.lbs.IPVersion;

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
}
