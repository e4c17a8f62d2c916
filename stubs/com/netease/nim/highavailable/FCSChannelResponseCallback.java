// Stand-in for com.netease.nim.highavailable.FCSChannelResponseCallback of the IM SDK's native high-availability
// library (not in the tree; no registry serves it). Written from its caller biz.highavailable.HighAvailableFCSManager,
// which answers each FCS channel request of the library through it: the function id, the status (200, the server's
// status, 414 for a request without a body, or the NTP failure code), the request's serial number and the answer bytes
// (null unless the status is 200).
package com.netease.nim.highavailable;

/** Takes the answer to one FCS channel request of the library. */
public interface FCSChannelResponseCallback {
    void fcsChannelResponse(int functionId, int code, long sn, byte[] data);
}
