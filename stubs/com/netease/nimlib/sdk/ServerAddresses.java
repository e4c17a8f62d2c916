// Stand-in for the NetEase IM SDK (NIM) class of this name, which no registry serves; written from its callers in this tree.
package com.netease.nimlib.sdk;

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
}
