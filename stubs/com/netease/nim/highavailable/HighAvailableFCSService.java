// Stand-in for com.netease.nim.highavailable.HighAvailableFCSService, the file service (FCS) of the IM SDK's native
// high-availability library (not in the tree; no registry serves it, and its native part is not in this build).
// Written from its caller biz.highavailable.HighAvailableFCSManager, which gets it from nimlib.highavailable.
// SdkCoreManager once the library's file service is up, sets the app's key and secret, the download auth type and the
// referer/user agent on it, and starts and stops downloads and uploads through it by task id. The library implements
// it in native code; in this build the library never loads, so no instance exists (SdkCoreManager.getFcsService
// answers null and the manager stays uninitialized).
package com.netease.nim.highavailable;

import com.netease.nim.highavailable.enums.HAvailableDownloadAuthType;
import com.netease.nim.highavailable.enums.HAvailableFCSDownloadType;

/** The native library's file service: uploads and downloads by task id. */
public interface HighAvailableFCSService {
    void setAppInfo(String appKey, String appSecret);

    void setAuthType(HAvailableDownloadAuthType authType);

    void setUA(String referer, String userAgent);

    /** Starts a download and answers its task id. */
    long download(String url, String filePath, int timeoutSeconds, HAvailableFCSDownloadType type, int thumbnailWidth,
                  int thumbnailHeight, FCSDownloadCallback callback);

    void stopDownload(long taskId);

    /** Starts an upload and answers its task id. */
    long upload(String uploadUrl, String pathTag, String uploadCmd, int fileSize, String localFilePath, boolean isSecret,
                FCSUploadCallback callback);

    void stopUpload(long taskId);
}
