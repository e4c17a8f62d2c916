// Stand-in for com.netease.nim.highavailable.enums.HAvailableFCSDownloadType of the IM SDK's native high-availability library (not in
// the tree; no registry serves it). Written from its callers in biz.highavailable (HighAvailableFcsBase downloads a source file, a thumbnail or a video cover). The callers only compare
// and pass the constants; none shows their protocol values, so none is given here.
package com.netease.nim.highavailable.enums;

/** What an FCS download fetches. */
public enum HAvailableFCSDownloadType {
    kSource,
    kThumbnail,
    kVideoCover
}
