/*
 * Coordinates HTTP downloads so that each URL is fetched once, however many requests ask for it.
 * enqueue records a request in the pending map and submits a DownloadTask to a thread pool.
 * prepareDownload then claims the URL by putting a DownloadSession in the running map and may
 * first resolve another address through a server request. startDownload runs the downloader and
 * unbinds the URL afterwards. Both maps are keyed by URL and share one lock, and cancelling stops
 * a session once no request is left for its URL.
 */
package com.netease.nimlib.net.download;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.recyclerview.widget.wb;

import com.netease.nimlib.abtest.AbTestConfig;
import com.netease.nimlib.biz.TraceManager;
import com.netease.nimlib.biz.request2.SafeUrlRequest;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.biz.account.StringBytesResponse;
import com.netease.nimlib.biz.timeout.AsyncRequest;
import com.netease.nimlib.plugin.interact.IChatRoomInteract;
import com.netease.nimlib.plugin.PluginManager;
import com.netease.nimlib.report.model.EventScope;
import com.netease.nimlib.thread.TaskExecutor;
import com.netease.nimlib.util.NumberUtils;

import app.text.AppHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 文件下载管理器
 */
public class DownloadManager2 {

    private TaskExecutor executor;
    /**
     * Guards pendingTasks and runningTasks; after construction the maps are only touched while
     * this lock is held, with removeTask relying on its callers to hold it.
     */
    private final Object lock = new Object();
    //等待队列
    private Map<String, List<DownloadRequest>> pendingTasks;
    //正在下载队列
    private Map<String, DownloadSession> runningTasks;

    private DownloadManager2() {
        init();
    }

    private void init() {
        pendingTasks = new HashMap<>();
        runningTasks = new HashMap<>();
        executor = new TaskExecutor(AppHelper.removeMarkers("Htt(pDo)wnl*oad+Man,age-r"), TaskExecutor.ioPoolConfig, true);
    }

    public static DownloadManager2 getInstance() {
        return SingletonHolder.getInstance();
    }

    public static final class SingletonHolder {
        private static final DownloadManager2 INSTANCE = new DownloadManager2();
        public static DownloadManager2 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Must be called with lock held. Drops the URL's pending list and, if a session is running,
     * stops its downloader, unbinds it and wakes any thread waiting on the session.
     */
    private void removeTask(String key) {
        pendingTasks.remove(key);
        DownloadSession task = runningTasks.get(key);
        if (task != null) {
            //当前下载任务终止
            task.downloader.stop();
            runningTasks.remove(key);
            notifyTask(task);
        }
    }

    /**
     * Wakes threads blocked in wait() on the session object; holding its monitor is required for
     * notifyAll to be legal.
     */
    private void notifyTask(DownloadSession task) {
        synchronized (task) {
            //通知下载结束
            task.notifyAll();
        }
    }

    /**
     * True only when the URL's query carries the checked parameter and NumberUtils parses it to 1;
     * an exception while reading the query is printed and treated as a missing parameter.
     */
    public static boolean isImUrl(String url) {
        Uri uri = Uri.parse(url);
        String imUrl = null;
        try {
            imUrl = uri.getQueryParameter(AppHelper.removeMarkers("_im(_ur)l"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return NumberUtils.parseInt(imUrl) == 1;
    }

    /**
     * Returns null or empty input unchanged and leaves URLs that start with either of the two
     * checked scheme prefixes alone; anything else gets the first prefix prepended.
     */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.startsWith(AppHelper.removeMarkers("htt(p:/)/")) && !url.startsWith(AppHelper.removeMarkers("htt(ps:)//"))) {
            return AppHelper.removeMarkers("htt(p:/)/").concat(url);
        }
        return url;
    }

    /**
     * Reads a creation time and a lifetime, both in seconds, and reports expiry when the elapsed
     * time exceeds the lifetime. Created at 1000 with lifetime 60, the URL is expired at 1061 but
     * not at 1060. Missing values mean not expired, and non-numeric ones make Long.valueOf throw
     * outside the try.
     */
    public static boolean isUrlExpired(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        url = normalizeUrl(url);
        Uri uri = Uri.parse(url);
        String createTime = null;
        String maxAge = null;
        try {
            createTime = uri.getQueryParameter(AppHelper.removeMarkers("cre(ate)Tim*e"));
            maxAge = uri.getQueryParameter(AppHelper.removeMarkers("sur(viv)alT*ime"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(createTime) && !TextUtils.isEmpty(maxAge)) {
            long createTimeValue = (System.currentTimeMillis() / 1000);
            return (createTimeValue - Long.valueOf((createTime)) > Long.valueOf((maxAge)));
        }
        return false;
    }

    /**
     * Builds the fragment that isUrlExpired reads back, with the current time in seconds as the
     * creation time and maxAge as the lifetime. firstQuery picks the leading separator, so the
     * fragment can start or extend a query; a non-positive maxAge yields null.
     */
    public static String buildQueryParams(long maxAge, boolean firstQuery) {
        if (maxAge <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        if (firstQuery) {
            builder.append(AppHelper.removeMarkers("?"));
        } else {
            builder.append(AppHelper.removeMarkers("&"));
        }
        builder.append(AppHelper.removeMarkers("cre(ate)Tim*e")).append(AppHelper.removeMarkers("="));
        builder.append(System.currentTimeMillis() / 1000);
        builder.append(AppHelper.removeMarkers("&"));
        builder.append(AppHelper.removeMarkers("sur(viv)alT*ime")).append(AppHelper.removeMarkers("="));
        builder.append(maxAge);

        return builder.toString();
    }

    /**
     * 判断是否为独立的聊天室
     */
    private boolean isIndependentRoom(String accountId) {
        // False for an empty id or when no chat room plugin is registered; otherwise the plugin
        // decides.
        if (TextUtils.isEmpty(accountId)) {
            return false;
        }
        IChatRoomInteract chatRoomInteract = (IChatRoomInteract) PluginManager.getInstance().getPlugin(IChatRoomInteract.class);
        if (chatRoomInteract == null) {
            return false;
        }
        return chatRoomInteract.independent(accountId);
    }

    /**
     * 加入队列
     */
    public void enqueue(DownloadRequest request) {
        enqueue(request, false);
    }

    /**
     * Adds the request at most once per URL list. A DownloadTask is built every time but submitted
     * only when no session is running. A URL that is pending but not yet running may be submitted
     * twice; prepareDownload's checks make the later task return.
     */
    public void enqueue(DownloadRequest request, boolean needRandomDelay) {
        String url = request.getUrl();
        DownloadSession task;
        //加入等待队列
        synchronized (lock) {
            List<DownloadRequest> taskListeners = pendingTasks.get(url);
            if (taskListeners == null) {
                taskListeners = new LinkedList<>();
                pendingTasks.put(url, taskListeners);
            }
            if (!taskListeners.contains(request)) {
                taskListeners.add(request);
            }
            task = runningTasks.get(url);
        }
        DownloadTask downloadTask = new DownloadTask(url, request.getCacheUrl(), request.getOffset(), request.isCacheable(), request.getHeaders(), request.getRetryCount(), request.getTimeout(), new DownloadEventDispatcher(url, request.getCacheUrl()), request.getReportType());
        downloadTask.setRandomDelay(needRandomDelay);
        if (task == null) {
            //提交到线程池
            executor.execute(downloadTask);
        }
    }

    /**
     * 清空队列
     */
    public void cancelAll() {
        // Keys are copied into an array first because removeTask deletes entries from pendingTasks
        // during the loop.
        synchronized (lock) {
            Object[] keys = pendingTasks.keySet().toArray();
            for (Object key : keys) {
                List<DownloadRequest> listeners = pendingTasks.get(key);
                if (listeners != null) {
                    for (DownloadRequest request : listeners) {
                        request.cancel();
                    }
                }
                removeTask((String) key);
            }
        }
    }

    /**
     * 取消下载
     */
    public void cancelRequest(DownloadRequest request) {
        // Does nothing for a URL with no pending list. Otherwise it marks the request canceled and
        // removes it, and it stops the shared download only when this was the last request for
        // that URL.
        synchronized (lock) {
            String url = request.getUrl();
            List<DownloadRequest> listeners = pendingTasks.get(url);
            if (listeners != null) {
                request.cancel();
                listeners.remove(request);
                if (listeners.size() == 0) {
                    removeTask(url);
                }
            }
        }
    }

    public DownloadSession getTask(String url) {
        synchronized (lock) {
            DownloadSession task = runningTasks.get(url);
            return task;
        }
    }

    /**
     * Returns the map's own list rather than a copy, so later enqueue or cancel calls change what
     * the caller holds.
     */
    public List<DownloadRequest> getRequests(String url) {
        synchronized (lock) {
            List<DownloadRequest> listeners = pendingTasks.get(url);
            return listeners;
        }
    }

    /**
     * Re-checks under the lock, because the URL may have been canceled since enqueue or another
     * task may already be downloading it. The session is registered before any network work, so
     * later tasks for the URL return early.
     */
    private void prepareDownload(String taskKey, final String url, String cacheFilePath, long offset, boolean cacheable, Map<String, String> headers, int retryCount, int timeout, AudioRecorder2 dispatcher, EventScope reportType) {
        DownloadSession task;
        synchronized (lock) {
            if (!pendingTasks.containsKey(url)) {
                // double check
                return;
            }
            if (runningTasks.containsKey(url)) {
                return;
            }
            //插入正在下载队列
            task = new DownloadSession(HttpDownloader.create());
            runningTasks.put(url, task);
        }
        // URLs flagged by isImUrl first ask the server for a download address; all others download
        // directly.
        if (isImUrl(url)) {
            fetchSafeUrl(taskKey, url, offset, dispatcher, cacheFilePath, cacheable, headers, retryCount, timeout, task, reportType);
        } else {
            startDownload(url, null, offset, dispatcher, cacheFilePath, cacheable, headers, retryCount, timeout, task, reportType);
        }
    }

    private void startDownload(String downloadUrl, String realUrlReq, long offset, AudioRecorder2 dispatcher, String cacheFilePath, boolean cacheable, Map<String, String> headers, int retryCount, final int timeout, DownloadSession task, EventScope reportType) {
        HttpDownloader.Config config = new HttpDownloader.Config.Builder(downloadUrl, cacheFilePath).realUrl(realUrlReq).listener(dispatcher).offset(offset).cacheable(cacheable).headers(headers).retryCount(retryCount).timeout(timeout).reportScope(reportType).build();
        task.downloader.download(config);
        // The map key is realUrlReq when it is set, because fetchSafeUrl passes the resolved
        // address as downloadUrl and the original, map-keyed URL as realUrlReq.
        String url = TextUtils.isEmpty(realUrlReq) ? downloadUrl:realUrlReq;
        //跟URL解绑
        synchronized (lock) {
            // Unbinds only if this session still owns the URL, so a newer session registered after
            // a cancel is left alone.
            if (runningTasks.get(url) == task) {
                runningTasks.remove(url);
                pendingTasks.remove(url);
            }
        }
        // Wakes threads waiting on the session once it has finished, as removeTask does for
        // stopped sessions.
        notifyTask(task);
    }

    private void fetchSafeUrl(String taskKey, final String url, final long offset, final AudioRecorder2 dispatcher, final String cacheFilePath, final boolean cacheable, final Map<String, String> headers, final int retryCount, final int timeout, final DownloadSession task, final EventScope reportType) {
        AsyncRequest request = new AsyncRequest(new SafeUrlRequest(url)) {
            @Override
            public void onResponse(BaseResponse response) {
                // A successful response with non-empty text downloads from that text and keeps the
                // original URL as realUrl; an error code or empty text falls back to the original
                // URL.
                if (response.isCodeOk()) {
                    StringBytesResponse resp = (StringBytesResponse) response;
                    String text = resp.getText();
                    if (!TextUtils.isEmpty(text)) {
                        startDownload(text, url, offset, dispatcher, cacheFilePath, cacheable, headers, retryCount, timeout, task, reportType);
                        return;
                    }
                }
                startDownload(url, null, offset, dispatcher, cacheFilePath, cacheable, headers, retryCount, timeout, task, reportType);
            }
        };
        // Requests keyed to an independent chat room go through the chat room plugin, and all
        // others through TraceManager.
        if (isIndependentRoom(taskKey)) {
            IChatRoomInteract chatRoomInteract = (IChatRoomInteract) PluginManager.getInstance().getPlugin(IChatRoomInteract.class);
            chatRoomInteract.addSendTask(request, taskKey);
        } else {
            TraceManager.getInstance().send(request);
        }
    }

    public class DownloadTask implements Runnable {
        private String url;
        private String path;
        private long offset;
        private AudioRecorder2 request;

        private String taskKey;
        private final boolean cacheEnabled;
        private final Map<String, String> headers;
        private final int retryCount;
        private final int timeout;
        private boolean randomDelay;
        private final EventScope reportType;

        public DownloadTask(String url, String path, long offset, boolean cacheEnabled, Map<String, String> headers, int retryCount, int timeout, AudioRecorder2 request, EventScope reportType) {
            this.url = url;
            this.path = path;
            this.offset = offset;
            this.request = request;
            this.cacheEnabled = cacheEnabled;
            this.headers = headers;
            this.retryCount = retryCount;
            this.timeout = timeout;
            this.reportType = reportType;
        }

        @Override
        public void run() {
            try {
                //是否延时发起下载逻辑
                if (randomDelay && AbTestConfig.isDownloadPenaltyEnabled()) {
                    // nextInt(max - min + 1) yields 0 to max - min, so with min 100 and max 300
                    // the sleep lasts 100 to 300 ms.
                    int downloadDelayMin = AbTestConfig.getDownloadDelayMin();
                    int downloadDelayMax = AbTestConfig.getDownloadDelayMax();
                    //随机延时
                    SystemClock.sleep(downloadDelayMin + new Random().nextInt(downloadDelayMax - downloadDelayMin + 1));
                }
                prepareDownload(taskKey, url, path, offset, cacheEnabled, headers, retryCount, timeout, request, reportType);
            } catch (Throwable e) {
                String tag = AppHelper.removeMarkers("RES");
                wb.zX("Dow(nlo)ad *exc+ept,ion-: ", new StringBuilder(), e, tag);
            }
        }

        public void setRandomDelay(boolean randomDelay) {
            this.randomDelay = randomDelay;
        }
    }
}
