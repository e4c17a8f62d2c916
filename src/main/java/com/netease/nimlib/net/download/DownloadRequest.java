/*
 * Holds the settings of one download: source URL, target path, listener, resume offset, caching,
 * headers, retry count, timeout and report scope. The manager reads these getters when it queues
 * the request, and the dispatcher calls the listener only while cancel has not set the canceled
 * flag.
 */
package com.netease.nimlib.net.download;

import util.LoopCounter;

import com.netease.nimlib.report.model.EventScope;
import com.netease.nimlib.util.DigestUtils;

import app.text.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件下载请求
 */
public class DownloadRequest {

    private String url;
    private String path;
    private DownloadCallbackListener listener;
    private long offset = 0;
    // 自定义标签
    private String tag;
    // 缓存地址
    private String cacheUrl;
    private boolean canceled = false;
    private boolean cacheable = true;
    private final Map<String, String> headers = new HashMap<>();
    private int retryCount = 3;
    private int timeout = 5000;
    private EventScope reportType = EventScope.DEFAULT;

    public DownloadRequest(String url, String path, DownloadCallbackListener listener) {
        this(url, path, listener, 0);
    }

    public DownloadRequest(String url, String path, DownloadCallbackListener listener, long offset) {
        this.url = url;
        this.path = path;
        this.listener = listener;
        this.offset = offset;
        // Derived once from path, a fixed marker and the MD5 of the constructor's URL; update and
        // setUrl change url but never cacheUrl.
        this.cacheUrl = LoopCounter.newBuilder(path).append(AppHelper.removeMarkers("@ur(l#")).append(DigestUtils.md5OfString(url)).toString();
    }

    /**
     * Headers are merged into the existing map, so keys from earlier calls persist, and a null map
     * leaves them unchanged; path, offset and cacheUrl are not touched.
     */
    public void update(String url, boolean cacheable, final Map<String, String> headers, int retryCount, int timeout, DownloadCallbackListener listener, EventScope reportType) {
        this.url = url;
        this.cacheable = cacheable;
        if (headers != null) {
            this.headers.putAll(headers);
        }
        this.retryCount = retryCount;
        this.timeout = timeout;
        this.listener = listener;
        this.reportType = reportType;
    }

    /**
     * 设定标签
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 是否启用缓存
     */
    public boolean isCacheable() {
        return cacheable;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * 更新下载地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getCacheUrl() {
        return cacheUrl;
    }

    /**
     * 更新下载偏移量
     */
    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getOffset() {
        return offset;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public DownloadCallbackListener getListener() {
        return listener;
    }

    public EventScope getReportType() {
        return reportType;
    }

    /**
     * 取消下载
     */
    public void cancel() {
        // The flag is set before onCancel, so the dispatcher skips this request in any callback
        // that runs afterwards; with a null listener only the flag changes.
        canceled = true;
        if (listener != null) {
            listener.onCancel(this);
        }
    }
}
