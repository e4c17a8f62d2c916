/*
 * Implements the FCS transfer base on top of the BizPlugin from PluginManager, which handles
 * uploads, upload cancels, downloads and the enabled query. DownloadManager2 handles download
 * cancels and stopTasks. Initialization is tracked per app key in enabledCache: isInitialized is
 * true only after queryEnabled has stored TRUE for the current key, so until then the base class
 * defers every transfer to queryEnabled. Without a plugin, queryEnabled answers FALSE, an upload
 * fails at once with kError, and a download does nothing.
 */
package com.netease.nimlib.biz.highavailable;

import com.netease.nim.highavailable.FCSUploadCallback;
import com.netease.nim.highavailable.enums.HAvailableFCSDownloadType;
import com.netease.nim.highavailable.enums.HAvailableFCSErrorCode;
import com.netease.nim.highavailable.enums.HAvailableFCSUploadPluginTag;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.callback.ResultCallback;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.download.DownloadManager2;
import com.netease.nimlib.plugin.PluginManager;

import app.text.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * FCS实现方案
 */
public class HighAvailableFcsNextManager extends HighAvailableFcsBase {
    /**
     * Maps each app key to the last non-null answer from the plugin, TRUE or FALSE. It is read
     * through isEnabledFor.
     */
    private final Map<String, Boolean> enabledCache = new HashMap<>();

    @Override
    public void init() {
    }

    @Override
    public void stopTasks() {
        DownloadManager2.getInstance().cancelAll();
    }

    @Override
    public HAvailableFCSUploadPluginTag getPluginTag() {
        return HAvailableFCSUploadPluginTag.kUploadPluginTagFCSNext;
    }

    @Override
    public synchronized boolean isInitialized() {
        return isEnabledFor(NimCore.getAppKey());
    }

    /**
     * A key that was never queried (null) and a stored FALSE both count as not enabled.
     */
    private synchronized boolean isEnabledFor(String appKey) {
        final Boolean flag = enabledCache.get(appKey);
        return flag != null && flag;
    }

    @Override
    public synchronized void queryEnabled(final ResultCallback<Boolean> callback) {
        final String appKey = NimCore.getAppKey();
        // A cached TRUE answers synchronously without calling the plugin. A cached FALSE does not
        // short-circuit, so the plugin is asked again.
        if (isEnabledFor(appKey)) {
            callback.onCallback(Boolean.TRUE);
            return;
        }

        BizPlugin plugin = PluginManager.getInstance().getBizPlugin();
        if (plugin == null) {
            callback.onCallback(Boolean.FALSE);
            return;
        }

        plugin.queryEnabled(new ResultCallback<Boolean>() {
            @Override
            public void onCallback(Boolean data) {
                // A null answer is passed on as FALSE and not cached, so the next call asks the
                // plugin again.
                if (data != null) {
                    enabledCache.put(appKey, data);
                    callback.onCallback(data);
                } else {
                    callback.onCallback(Boolean.FALSE);
                }
            }
        }, appKey);
    }

    @Override
    public void startUpload(String filePath, String mimeType, String sceneKey, int timeoutInSeconds, String maduri, boolean forceUpload, FCSUploadCallback fcsUploadCallback, FcsUploadTask uploadTask) {
        BizPlugin plugin = PluginManager.getInstance().getBizPlugin();
        if (plugin != null) {
            // The plugin receives the task itself, which is the same object stopUpload later
            // passes to the plugin's cancelUpload.
            plugin.upload(filePath, mimeType, sceneKey, timeoutInSeconds, maduri, forceUpload, fcsUploadCallback, uploadTask);
        } else {
            Logger.logError(AppHelper.decode("FCS(Nex)tMa*nag+er"), String.format(AppHelper.decode("upl(oad) wi*tho+ut ,fcs-Plu.gin/: f0ile1Pat2h %3s, 4mim5eTy6pe 7%s,8 sc9ene:Key; %s<, t=ime>Out? %s@, mAd5 B%s,C foDrceEUplFoadG %sH, cIallJbacKk %Ls"), filePath, mimeType, sceneKey, timeoutInSeconds, maduri, forceUpload, fcsUploadCallback));
            // Without a plugin, the failure goes through the normal callback path, so the report
            // entry is closed and the caller's onFailure runs. The task id then becomes -1 instead
            // of the default 0.
            fcsUploadCallback.onUploadResult(HAvailableFCSErrorCode.kError, 0, AppHelper.decode(""));
            uploadTask.setTaskId(-1);
        }
    }

    @Override
    public void stopUpload(FcsUploadTask requestId) {
        BizPlugin plugin = PluginManager.getInstance().getBizPlugin();
        // With no plugin, cancelling an upload does nothing.
        if (plugin != null) plugin.cancelUpload(requestId);
    }

    @Override
    public void startDownload(HAvailableFCSDownloadType type, int width, int height, DownloadTask downloadRequest) {
        BizPlugin plugin = PluginManager.getInstance().getBizPlugin();
        // With no plugin the download is not started and no callback is invoked here.
        if (plugin != null) {
            plugin.download(type, width, height, downloadRequest);
        }
    }

    @Override
    public void doDownload(DownloadTask request) {
        // Called by the base class's cancelDownload, so this cancels the request in
        // DownloadManager2 rather than starting one.
        DownloadManager2.getInstance().cancelRequest(request);
    }
}
