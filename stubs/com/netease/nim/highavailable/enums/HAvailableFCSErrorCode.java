// Stand-in for com.netease.nim.highavailable.enums.HAvailableFCSErrorCode of the IM SDK's native high-availability library (not in
// the tree; no registry serves it). Written from its callers in biz.highavailable (the upload and download results: success, error, cancel, and a failed move of the
// downloaded file). The callers only compare
// and pass the constants, and log getValue(); none shows their protocol values, so the values (kOK 0, kError 1,
// kCancel 2, kErrorMoveFile 3) are this stand-in's own.
package com.netease.nim.highavailable.enums;

/** The result of an FCS upload or download. */
public enum HAvailableFCSErrorCode {
    kOK(0),
    kError(1),
    kCancel(2),
    kErrorMoveFile(3);

    private final int value;

    HAvailableFCSErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
