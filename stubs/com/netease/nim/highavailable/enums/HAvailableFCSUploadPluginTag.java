// Stand-in for com.netease.nim.highavailable.enums.HAvailableFCSUploadPluginTag of the IM SDK's native high-availability library (not in
// the tree; no registry serves it). Written from its callers in biz.highavailable (HighAvailableFcsNextManager uploads through FCS Next, HighAvailableFCSManager
// through AWS S3). The callers only compare
// and pass the constants; none shows their protocol values, so none is given here.
package com.netease.nim.highavailable.enums;

/** Which upload plugin carries an FCS upload. */
public enum HAvailableFCSUploadPluginTag {
    kUploadPluginTagFCSNext,
    kUploadPluginTagAWSS3
}
