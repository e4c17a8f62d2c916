// Stand-in for com.netease.nim.highavailable.FCSDownloadCallback of the IM SDK's native high-availability library (not
// in the tree; no registry serves it). Written from its implementation in biz.highavailable.HighAvailableFCSManager
// (startDownload), whose @Override methods it declares.
package com.netease.nim.highavailable;

import com.netease.nim.highavailable.enums.HAvailableFCSErrorCode;

import java.util.HashMap;

/** Told how an FCS download goes. */
public interface FCSDownloadCallback {
    /** Progress: the size downloaded so far and the file's total size (0 while not known). */
    void onDownloadProgress(long downloadedSize, long fileSize);

    /** The download ended: its result, the HTTP code, the file's path and the response headers. */
    void onDownloadResult(HAvailableFCSErrorCode resultCode, int httpCode, String filePath, HashMap<String, String> headers);

    void onDownloadSpeed(long speed);
}
