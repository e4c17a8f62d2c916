/*
 * Turns download events for one URL into listener callbacks on the main thread. Each event looks
 * up the requests currently queued for the URL in DownloadManager2 and returns quietly if there
 * are none. Otherwise it posts a Runnable that calls each request that is not canceled and has a
 * listener. Progress events are throttled to one per 200 ms. On success, the downloaded file is
 * first copied or moved to each request's target path, and only then are listeners told.
 */
package com.netease.nimlib.net.download;

import android.os.Handler;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.net.file.FileUtils;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.util.DateUtils2;

import app.text.AppHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 处理下载事件，分发给相关的请求
 */
class DownloadEventDispatcher implements AudioRecorder2 {

    /**
     * Shared by all dispatchers, so listener callbacks run on the main looper whichever download
     * thread raised the event.
     */
    private static final Handler mainHandler = HandlerThreadManager.newMainHandler(NimCore.getContext());

    /**
     * Time of the last forwarded progress event; it starts at 0 so that the first progress event
     * passes the throttle.
     */
    private long lastProgressTime = 0;
    private String taskKey;
    /**
     * Path of the downloaded file, which the manager sets to the request's cache path; on success
     * the file is copied or moved from here.
     */
    private String filePath;

    public DownloadEventDispatcher(String taskKey, String filePath) {
        this.taskKey = taskKey;
        this.filePath = filePath;
    }

    private void notifyStart(String url) {
        final List<DownloadRequest> requests = queryListeners(url);
        if (requests == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadRequest request : requests) {
                    if (!request.isCanceled() && request.getListener() != null) {
                        request.getListener().onStart(request);
                    }
                }
            }
        });
    }

    private void notifyProgress(String url, final long progress) {
        long now = DateUtils2.systemMillis();
        // Drops events closer than 200 ms to the last forwarded one: with lastProgressTime 1000,
        // an event at 1150 is dropped and one at 1200 goes through.
        if (now - lastProgressTime < 200) {
            return;
        }
        final List<DownloadRequest> requests = queryListeners(url);
        if (requests == null) {
            return;
        }
        // Updated only once there are requests to notify, so an event with no listeners does not
        // restart the throttle window.
        lastProgressTime = now;
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadRequest request : requests) {
                    if (!request.isCanceled() && request.getListener() != null) {
                        request.getListener().onProgress(request, progress);
                    }
                }
                //更新进度
                DownloadSession task = DownloadManager2.getInstance().getTask(url);
                // Also records the value on the running session, if the manager still holds one
                // for this URL when the Runnable runs.
                if (task != null) {
                    task.updateProgress(progress);
                }
            }
        });
    }

    private void notifyExpired(final String url, final String filePath) {
        final List<DownloadRequest> requests = queryListeners(url);
        if (requests == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadRequest request : requests) {
                    if (!request.isCanceled() && request.getListener() != null) {
                        request.getListener().onExpire(request, filePath);
                    }
                }
            }
        });
    }

    private void notifySuccess(final String url) {
        final List<DownloadRequest> requests = queryListeners(url);
        if (requests == null) {
            return;
        }
        // Runs on the calling thread before the post, so the files are in their target paths by
        // the time onOK runs.
        cleanupOldFiles(url, requests);
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadRequest request : requests) {
                    if (!request.isCanceled() && request.getListener() != null) {
                        request.getListener().onOK(request);
                    }
                }
            }
        });
    }

    private void notifyGetLength(String url, final long length) {
        final List<DownloadRequest> requests = queryListeners(url);
        if (requests == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadRequest request : requests) {
                    if (!request.isCanceled() && request.getListener() != null) {
                        request.getListener().onGetLength(request, length);
                    }
                }
            }
        });
    }

    private void notifyFail(String url, final String error) {
        final List<DownloadRequest> requests = queryListeners(url);
        if (requests == null) {
            return;
        }
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                for (DownloadRequest request : requests) {
                    if (!request.isCanceled() && request.getListener() != null) {
                        request.getListener().onFail(request, error);
                    }
                }
            }
        });
    }

    private List<DownloadRequest> queryListeners(String url) {
        return DownloadManager2.getInstance().getRequests(url);
    }

    /**
     * Wraps the callback so that an exception thrown by a listener is logged with its message
     * instead of escaping the main-thread handler.
     */
    private void postToMainThread(final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable throwable) {
                    Logger.logDebug(AppHelper.removeMarkers("RES"), AppHelper.removeMarkers("dow(nlo)ad *lis+ten,er -exc.ept/ion0: ") + throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void onStart(String url) {
        notifyStart(url);
    }

    @Override
    public void onSuccess(String url) {
        notifySuccess(url);
    }

    @Override
    public void onFail(String url, String errorMsg) {
        notifyFail(url, errorMsg);
    }

    @Override
    public void onGetLength(String url, long progress) {
        notifyGetLength(url, progress);
    }

    @Override
    public void onProgress(String url, long progress) {
        notifyProgress(url, progress);
    }

    @Override
    public void onExpire(String url, String realUrl) {
        notifyExpired(url, realUrl);
    }

    /**
     * 下载成功后将原始文件分别拷贝到各自的目录
     */
    private synchronized void cleanupOldFiles(String url, List<DownloadRequest> listeners) {
        // Collects distinct target paths, so requests that share a path get one file between them;
        // HashSet iteration order decides which path receives the move.
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < listeners.size(); i++) {
            set.add(listeners.get(i).getPath());
        }
        int index = 0;
        Iterator<String> iterator = set.iterator();
        // The last path takes the file by move and the others by copy, so the source still exists
        // for every copy. With paths A and B, A gets a copy and B the moved file. With no paths,
        // nothing happens.
        while (iterator.hasNext()) {
            String path = iterator.next();
            index++;
            //最后一个不用copy
            if (index == set.size()) {
                FileUtils.moveFile(filePath, path);
            } else {
                FileUtils.copyFile(filePath, path);
            }
        }
    }
}
