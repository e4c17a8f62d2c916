// Stand-in for com.netease.nim.highavailable.FCSUploadCallback of the IM SDK's native high-availability library (not
// in the tree; no registry serves it). Written from its callers: biz.highavailable.HighAvailableFcsBase
// (createUploadCallback implements all four methods) and HighAvailableFcsNextManager (answers kError with HTTP code 0
// when no plugin takes the upload); the file-storage plugin (biz.highavailable.BizPlugin.upload) reports through it.
package com.netease.nim.highavailable;

import com.netease.nim.highavailable.enums.HAvailableFCSErrorCode;
import com.netease.nim.highavailable.enums.HAvailableFCSUploadPluginTag;

/** Told how an FCS upload goes. */
public interface FCSUploadCallback {
    /** The upload ended: its result, the HTTP code and, on success, the file's url. */
    void onUploadResult(HAvailableFCSErrorCode resultCode, int httpCode, String url);

    /** The upload resumed with resumedSize of fileSize already sent, through the given plugin. */
    void onUploadResume(long resumedSize, long fileSize, HAvailableFCSUploadPluginTag uploadTag);

    void onUploadProgress(long progress, long fileSize);

    void onUploadSpeed(long speed);
}
