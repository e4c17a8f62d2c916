// Stand-in for com.netease.nim.highavailable.enums.HAvailableFCSErrorCode of the IM SDK's native high-availability library (not in
// the tree; no registry serves it). Written from its callers in biz.highavailable (the upload and download results: success, error, cancel, and a failed move of the
// downloaded file). The callers only compare
// and pass the constants; none shows their protocol values, so none is given here.
package com.netease.nim.highavailable.enums;

/** The result of an FCS upload or download. */
public enum HAvailableFCSErrorCode {
    kOK,
    kError,
    kCancel,
    kErrorMoveFile
}
