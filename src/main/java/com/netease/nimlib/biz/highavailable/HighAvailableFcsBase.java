/*
 * Shared front end for high-availability file transfer. Each public upload, download and cancel
 * call first checks isInitialized. For uploads and downloads, a false result hands the work to
 * queryEnabled and starts it from that callback; otherwise the call goes straight to the
 * subclass's startUpload or startDownload. Cancels call stopUpload or doDownload only when
 * initialized and otherwise just log. Upload and download calls return their task handle at once,
 * before any transfer begins. createUploadCallback connects the plugin's FCSUploadCallback to the
 * caller's UploadCallback and to ResourceUploadEventManager reporting, under a task key built from
 * maduri and sceneKey.
 */
package com.netease.nimlib.biz.highavailable;

import logging.ErrorLogHelper2;

import debug.DebugLog;

import com.netease.nim.highavailable.FCSUploadCallback;
import com.netease.nim.highavailable.enums.HAvailableFCSDownloadType;
import com.netease.nim.highavailable.enums.HAvailableFCSErrorCode;
import com.netease.nim.highavailable.enums.HAvailableFCSUploadPluginTag;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.BizSwitch;
import com.netease.nimlib.callback.ResultCallback;
import com.netease.nimlib.log.desensitize.LogDesensitizationHelper;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.cache.NosUploadManager;
import com.netease.nimlib.net.cache.UploadCallback;
import com.netease.nimlib.net.download.DownloadCallbackListener;
import com.netease.nimlib.net.download.DownloadRequest;
import com.netease.nimlib.net.upload.task.UploadTask;
import com.netease.nimlib.report.model.UploadPluginReport;
import com.netease.nimlib.report.model.EventState;
import com.netease.nimlib.report.ResourceUploadEventManager;

import app.text.AppHelper;

/**
 * 高可用FCS管理类
 */
public abstract class HighAvailableFcsBase {

    /**
     * 上传文件
     *
     * @param filePath   文件在本地的路径
     * @param mimeType   文件MIME类型
     * @param sceneKey   资源使用的场景
     * @param maduri     文件的MadURI
     * @param fileParam  文件标识
     * @param forceUpload 是否强制上传
     * @param uploadCallback  文件结果回调
     * @return 文件上传任务，上传中可取消
     */
    public UploadTask uploadFile(String filePath, String mimeType, String sceneKey, String maduri, Object fileParam, final boolean forceUpload, final UploadCallback<Object> uploadCallback) {
        // The task is created before the initialization check so the caller always gets a handle
        // it can cancel, even while the upload waits on queryEnabled.
        final FcsUploadTask uploadTask = new FcsUploadTask(fileParam, uploadCallback);
        if (!isInitialized()) {
            Logger.logDebug(AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), AppHelper.decode("FCS(_UP)LOA*D u+plo,ad - hi.gha/vai0lab1le 2is 3not4 in5it "));
            // Upload is deferred until queryEnabled answers. retryUpload ignores choiceEnter, so
            // the upload is attempted whatever the query returns, unless the task was cancelled.
            this.queryEnabled(choiceEnter -> retryUpload(filePath, mimeType, sceneKey, maduri, fileParam, forceUpload, uploadCallback, uploadTask, choiceEnter));
        } else {
            return uploadWithCallback(filePath, mimeType, sceneKey, maduri, fileParam, forceUpload, uploadCallback, uploadTask);
        }
        // In the deferred branch the caller gets the task with taskId still 0, because no upload
        // has been started yet.
        return uploadTask;
    }

    private void retryUpload(String filePath, String mimeType, String sceneKey, String maduri, Object fileParam, boolean forceUpload, UploadCallback<Object> uploadCallback, FcsUploadTask uploadTask, Boolean choiceEnter) {
        // completed is set by FcsUploadTask.cancel, so a cancel during the query wait means
        // startUpload is never called for this task.
        if (uploadTask.isCompleted()) {
            return;
        }
        uploadWithCallback(filePath, mimeType, sceneKey, maduri, fileParam, forceUpload, uploadCallback, uploadTask);
    }

    private UploadTask uploadWithCallback(String filePath, String mimeType, String sceneKey, String maduri, Object fileParam, boolean forceUpload, final UploadCallback<Object> uploadCallback, FcsUploadTask uploadTask) {
        String tag = AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce");
        StringBuilder builder = new StringBuilder();
        ErrorLogHelper2.append("FCS(_UP)LOA*D u+plo,ad -fil.ePa/th 0= ", builder, filePath, ",sc(ene)Key* = ", sceneKey);
        Logger.logInfo(tag, builder.append(AppHelper.decode(",fo(rce)Upl*oad+ = ")).append(forceUpload).append(AppHelper.decode(",mi(meT)ype* = ")).append(mimeType).toString());
        // A fresh callback is built for each upload, so its report task key and the caller's
        // fileParam stay tied to this one upload.
        FCSUploadCallback fcsUploadCallback = createUploadCallback(maduri, sceneKey, fileParam, uploadCallback);
        // Every upload through this path uses the same fixed 30-second timeout.
        int timeoutInSeconds = 30;
        startUpload(filePath, mimeType, sceneKey, timeoutInSeconds, maduri, forceUpload, fcsUploadCallback, uploadTask);
        // Logged after startUpload, so the task text includes any taskId the implementation set,
        // for example -1 when the Next manager has no plugin.
        Logger.logInfo(AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), AppHelper.decode("FCS(_UP)LOA*D u+plo,adT-ask. = / ") + uploadTask);
        return uploadTask;
    }

    public abstract void startUpload(String filePath, String mimeType, String sceneKey, int timeoutInSeconds, String maduri, boolean forceUpload, FCSUploadCallback fcsUploadCallback, FcsUploadTask uploadTask);

    /**
     * 取消上传
     *
     * @param request 文件上传任务
     */
    public void cancelUpload(FcsUploadTask request) {
        // While not initialized the cancel is only logged and stopUpload is not reached. A
        // deferred upload is still skipped, because FcsUploadTask.cancel has already set
        // completed.
        if (!isInitialized()) {
            Logger.logDebug(AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), AppHelper.decode("FCS(_UP)LOA*D c+anc,elU-plo.ad / hi0gha1vai2lab3le 4is 5not6 in7it "));
        } else {
            Logger.logDebug(AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), AppHelper.decode("FCS(_UP)LOA*D c+anc,elU-plo.ad /sto0pUp1loa2d"));
            stopUpload(request);
        }
    }

    public abstract void stopUpload(FcsUploadTask uploadTask);

    /**
     * 下载原始文件
     * @param src 文件地址
     * @param dst 文件路径
     * @param callback 文件结果回调
     * @return 任务句柄
     */
    public DownloadRequest downloadSource(String src, String dst, DownloadCallbackListener callback) {
        final DownloadTask downloadRequest = new DownloadTask(src, dst, callback);
        // A source download has no resize target, so it passes 0 for both width and height on
        // either path.
        final HAvailableFCSDownloadType type = HAvailableFCSDownloadType.kSource;

        Logger.logDebug(AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), AppHelper.decode("FCS(_DO)WNL*OAD+ do,wnl-oad.Sou/rce"));
        if (!isInitialized()) {
            Logger.logDebug(AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), AppHelper.decode("FCS(_DO)WNL*OAD+ do,wnl-oad.Sou/rce0 hi1gha2vai3lab4le 5is 6not7 in8it "));
            // Unlike uploads, deferred downloads have no cancel check, so the download starts when
            // the query answers even if cancelDownload was called meanwhile.
            this.queryEnabled(choiceEnter -> retryDownloadSource(type, downloadRequest, choiceEnter));
        } else {
            startDownload(type, 0, 0, downloadRequest);
        }

        return downloadRequest;
    }

    /**
     * choiceEnter is ignored, so the download starts whether the query answered TRUE or FALSE.
     */
    private void retryDownloadSource(HAvailableFCSDownloadType type, DownloadTask downloadRequest, Boolean choiceEnter) {
        startDownload(type, 0, 0, downloadRequest);
    }

    /**
     * 下载缩略图
     *
     * @param src    下载地址
     * @param dst    文件路径
     * @param width  目标宽度
     * @param height 目标高度
     * @param callback   当前下载状态信息的回调
     * @return 任务句柄
     */
    public DownloadRequest downloadThumbnail(String src, String dst, int width, int height, DownloadCallbackListener callback) {
        final DownloadTask downloadRequest = new DownloadTask(src, dst, callback);
        final HAvailableFCSDownloadType type = HAvailableFCSDownloadType.kThumbnail;

        Logger.logDebug(AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), AppHelper.decode("FCS(_DO)WNL*OAD+ do,wnl-oad.Thu/mbn0ail"));
        if (!isInitialized()) {
            Logger.logDebug(AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), AppHelper.decode("FCS(_DO)WNL*OAD+ do,wnl-oad.Thu/mbn0ail1 hi2gha3vai4lab5le 6is 7not8 in9it "));
            // Same deferral as downloadSource, except the width and height are captured so the
            // deferred call uses the caller's size.
            this.queryEnabled(choiceEnter -> dispatchDownload(type, width, height, downloadRequest, choiceEnter));
        } else {
            startDownload(type, width, height, downloadRequest);
        }

        return downloadRequest;
    }

    private void dispatchDownload(HAvailableFCSDownloadType type, int width, int height, DownloadTask downloadRequest, Boolean choiceEnter) {
        startDownload(type, width, height, downloadRequest);
    }

    /**
     * 下载视频封面
     * @param src 视频封面地址
     * @param dst 文件路径
     * @param width 目标宽度
     * @param height 目标高度
     * @param callback 文件结果回调
     * @return 任务句柄
     */
    public DownloadRequest downloadVideoCover(String src, String dst, int width, int height, DownloadCallbackListener callback) {
        final DownloadTask downloadRequest = new DownloadTask(src, dst, callback);
        final HAvailableFCSDownloadType type = HAvailableFCSDownloadType.kVideoCover;

        Logger.logDebug(AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), AppHelper.decode("FCS(_DO)WNL*OAD+ do,wnl-oad.Vid/eoC0ove1r"));
        if (!isInitialized()) {
            Logger.logDebug(AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), AppHelper.decode("FCS(_DO)WNL*OAD+ do,wnl-oad.Vid/eoC0ove1r h2igh3ava4ila5ble6 is7 no8t i9nit: "));
            // retryDownloadThumbnail forwards type unchanged, so this deferred call still
            // downloads with kVideoCover.
            this.queryEnabled(choiceEnter -> retryDownloadThumbnail(type, width, height, downloadRequest, choiceEnter));
        } else {
            startDownload(type, width, height, downloadRequest);
        }

        return downloadRequest;
    }

    private void retryDownloadThumbnail(HAvailableFCSDownloadType type, int width, int height, DownloadTask downloadRequest, Boolean choiceEnter) {
        startDownload(type, width, height, downloadRequest);
    }

    public abstract void startDownload(HAvailableFCSDownloadType type, int width, int height, DownloadTask downloadRequest);

    /**
     * 取消下载
     *
     * @param request 下载任务
     */
    public void cancelDownload(DownloadRequest request) {
        // Requests that are not DownloadTask instances are ignored without any log. Matching ones
        // go to doDownload, which in the Next manager cancels the request in DownloadManager2.
        if (!isInitialized()) {
            Logger.logDebug(AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), AppHelper.decode("FCS(_DO)WNL*OAD+ ca,nce-lDo.wnl/oad0 hi1gha2vai3lab4le 5is 6not7 in8it "));
        } else if (request instanceof DownloadTask) {
            doDownload((DownloadTask) request);
        }
    }

    public abstract void doDownload(DownloadTask request);

    /**
     * 获取当前插件标识
     * @return 插件标识
     */
    public abstract HAvailableFCSUploadPluginTag getPluginTag();

    /**
     * 插件初始化逻辑
     */
    public abstract void init();

    /**
     * 当前插件是否已经初始化
     * @return 是否初始化
     */
    public abstract boolean isInitialized();

    /**
     * 停止正在执行的任务
     */
    public abstract void stopTasks();

    /**
     * 是否支持高可用上传下载功能
     *
     * @return 是否支持
     */
    public boolean isHighAvailableEnabled() {
        // Both switches must be on. For example, BizSwitch enabled with the FCS option off gives
        // false, and both values are logged.
        boolean enableMixStore = BizSwitch.isEnabled();
        boolean enableFcs = NimCore.isFcsEnabled();
        boolean isEnabled = enableMixStore && enableFcs;
        Logger.logDebug(AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), DebugLog.concat("cur(ren)t m*ix +sto,re -ena.ble/ = ", new StringBuilder(), enableMixStore, ",en(abl)eFc*s o+pti,on -= ", enableFcs));
        return isEnabled;
    }

    public abstract void queryEnabled(ResultCallback<Boolean> resultCallback);

    public static FCSUploadCallback createUploadCallback(final String maduri, final String sceneKey, final Object fileParam, final UploadCallback<Object> uploadCallback) {
        return new FCSUploadCallback() {
            // Computed once per callback object, so the progress, resume and result events for one
            // upload all report under the same key.
            final String taskKey = NosUploadManager.buildTaskKey(maduri, sceneKey);

            @Override
            public void onUploadResult(HAvailableFCSErrorCode resultCode, int httpCode, String url) {
                Logger.logDebug(AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), String.format(AppHelper.decode("%s (onU)plo*adR+esu,lt -res.ult/Cod0e =1 %s2,ht3tpC4ode5 = 6%s,7url8 = 9%s"), AppHelper.decode("FCS(_UP)LOA*D"), resultCode.getValue(), httpCode, LogDesensitizationHelper.desensitizeUrl(url, NimCore.getOptions().logDesensitizationConfig)));
                // The result is mapped to a report code and the report entry is closed before the
                // caller is notified, whatever the result.
                int reportResultCode = EventState.fromErrorCode(resultCode).getValue();
                ResourceUploadEventManager.getInstance().stopUpload(taskKey, reportResultCode, url);
                // Only kOK, kError and kCancel reach uploadCallback. Any other code is still
                // reported, but the caller gets no result callback.
                if (resultCode == HAvailableFCSErrorCode.kOK) {
                    if (uploadCallback != null)
                        uploadCallback.onSuccess(fileParam, url);
                } else if (resultCode == HAvailableFCSErrorCode.kError) {
                    if (uploadCallback != null)
                        uploadCallback.onFailure(fileParam, httpCode, AppHelper.decode(""));
                } else if (resultCode == HAvailableFCSErrorCode.kCancel) {
                    if (uploadCallback != null)
                        uploadCallback.onCanceled(fileParam);
                }
            }

            @Override
            public void onUploadResume(long resumedSize, long fileSize, HAvailableFCSUploadPluginTag uploadTag) {
                Logger.logDebug(AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), String.format(AppHelper.decode("%s (onU)plo*adR+esu,me -tra.nsf/err0ed 1= %2s, 3fil4eSi5ze 6= %7s, 8upl9oad:Plu;gin<Tag= = >%s"), AppHelper.decode("Hig(hAv)ail*abl+eMa,nag-erI.nte/rfa0ce"), resumedSize, fileSize, uploadTag));
                // Resume events only update reporting and never reach the caller's UploadCallback.
                int reportUploadTag = UploadPluginReport.fromTag(uploadTag).getValue();
                ResourceUploadEventManager.getInstance().updateUploadProgress(taskKey, reportUploadTag, fileSize, resumedSize);
            }

            @Override
            public void onUploadProgress(long progress, long fileSize) {
                ResourceUploadEventManager.getInstance().updateUploadTime(taskKey, progress);

                // Report time is updated for every progress event, but the caller only hears about
                // it when the total is known. For example, progress 10 with fileSize 0 is not
                // forwarded.
                if (uploadCallback != null && fileSize > 0)
                    uploadCallback.onProgress(fileParam, progress, fileSize);
            }

            // Speed events are ignored.
            @Override
            public void onUploadSpeed(long speed) {

            }
        };
    }
}
