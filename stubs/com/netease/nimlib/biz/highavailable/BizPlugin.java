// Stand-in for the NetEase IM SDK's com.netease.nimlib.biz.highavailable.BizPlugin (vendored SDK; no registry
// serves it); written from its callers: plugin.PluginManager keeps the file-storage plugin as its BizPlugin
// when that plugin implements this type (getBizPlugin), and abtest.b and report.ReportManager only test it
// for null. biz.highavailable.HighAvailableFcsNextManager reads the same plugin and calls
// queryEnabled/upload/cancelUpload/download on it (the types of the native high-availability library they take are
// stand-ins under stubs/com/netease/nim/highavailable).
package com.netease.nimlib.biz.highavailable;

import com.netease.nim.highavailable.FCSUploadCallback;
import com.netease.nim.highavailable.enums.HAvailableFCSDownloadType;
import com.netease.nimlib.callback.ResultCallback;
import com.netease.nimlib.plugin.Plugin;

/** The SDK's file-storage plugin, as PluginManager hands it out. */
public interface BizPlugin extends Plugin {

    /** Answers whether FCS file storage is enabled for the app key (null when it cannot tell). */
    void queryEnabled(ResultCallback<Boolean> callback, String appKey);

    /** Uploads the file and reports through the callback; the plugin's task id goes on uploadTask. */
    void upload(String filePath, String mimeType, String sceneKey, int timeoutInSeconds, String maduri,
                boolean forceUpload, FCSUploadCallback callback, FcsUploadTask uploadTask);

    void cancelUpload(FcsUploadTask uploadTask);

    /** Downloads what type names (source, thumbnail of width x height, video cover) for the task. */
    void download(HAvailableFCSDownloadType type, int width, int height, DownloadTask downloadTask);
}
