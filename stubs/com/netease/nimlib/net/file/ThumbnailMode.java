// Stand-in for the NetEase IM SDK's NOS thumbnail mode com.netease.nimlib.net.file.ThumbnailMode (vendored SDK; no
// registry serves it); written from NosUrlUtil, which writes the mode as the "x", "y" or "z" between the two sizes of
// a thumbnail query (X needs one positive side, Y and Z both; Z is picked for images longer than 4:1).
package com.netease.nimlib.net.file;

/** How a NOS thumbnail is fitted to the requested size. */
public enum ThumbnailMode {
    X,
    Y,
    Z
}
