/*
 * Runs HttpRequests GET and POST calls on a background TaskExecutor and hands each result to a
 * ResponseCallback. Delivery happens either on the worker thread or posted to the main looper. The
 * single instance from getInstance must have init called first; until then submitTask drops every
 * request without invoking its callback. Each request is wrapped in a RequestTask, which chooses
 * GET or POST by its hasBody flag and forwards body, status code and exception from the
 * HttpResult.
 */
package com.netease.nimlib.net.http;

import app.text.AppHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.thread.TaskExecutor;
import com.netease.nimlib.net.file.HttpUtils;

import java.util.Map;

public class HttpDispatcher {
    private static HttpDispatcher instance;
    /**
     * Set once by init and checked by submitTask to gate every request.
     */
    private boolean initialized = false;

    private TaskExecutor executor;
    private Handler handler;

    public interface ResponseCallback {
        void onResponse(String body, int statusCode, Throwable exception);
    }

    /**
     * Carries one request's inputs from submitTask to the executor thread; tag is passed to
     * HttpRequests as the event scope for reporting.
     */
    public class RequestTask implements Runnable {
        private String url;
        private Map<String, String> headers;
        private String body;
        private ResponseCallback callback;
        private boolean hasBody;
        private boolean callbackOnMain;
        private Object tag;

        public RequestTask(String url, Map<String, String> headers, String body, ResponseCallback callback, boolean hasBody, boolean callbackOnMain, Object tag) {
            this.url = url;
            this.headers = headers;
            this.body = body;
            this.callback = callback;
            this.hasBody = hasBody;
            this.callbackOnMain = callbackOnMain;
            this.tag = tag;
        }

        @Override
        public void run() {
            HttpRequests.HttpResult<String> response;
            // hasBody alone decides the method: true posts the body, false issues a GET and
            // ignores body.
            if (hasBody) {
                response = HttpRequests.postRequest(url, headers, body, tag);
            } else {
                response = HttpRequests.get2(url, headers, tag);
            }

            // Without main-thread delivery, the callback runs on the executor thread right after
            // the request returns; a null callback just discards the result.
            if (!callbackOnMain) {
                if (callback != null) {
                    callback.onResponse(response.body, response.statusCode, response.exception);
                }
                return;
            }

            final HttpRequests.HttpResult<String> responseCopy = response;
            // Main-thread delivery relies on the handler created in init.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResponse(responseCopy.body, responseCopy.statusCode, responseCopy.exception);
                    }
                }
            });
        }
    }

    private HttpDispatcher() {
    }

    /**
     * Synchronized lazy creation so concurrent first callers still share one instance.
     */
    public static synchronized HttpDispatcher getInstance() {
        if (instance == null) {
            instance = new HttpDispatcher();
        }
        return instance;
    }

    /**
     * Repeated calls return early, so the executor and main-thread handler are created once.
     */
    public void init(Context ctx) {
        if (initialized) {
            return;
        }
        TaskExecutor.PoolConfig config = new TaskExecutor.PoolConfig(1, 2, 30 * 1000, true);
        executor = new TaskExecutor(AppHelper.removeMarkers("NIM(_SD)K_H*TTP"), config);
        handler = new Handler(Looper.getMainLooper());
        initialized = true;
    }

    /**
     * Headers are folded into the URL by HttpUtils.appendQueryParams, and the task receives null
     * headers, so none are sent as request headers here.
     */
    public void get(String url, Map<String, String> headers, boolean callbackOnMain, Object eventScope, ResponseCallback callback) {
        url = HttpUtils.appendQueryParams(url, headers);
        submitTask(url, null, null, false, callbackOnMain, eventScope, callback);
    }

    /**
     * Passes no event scope, so reporting falls back to EventScope.DEFAULT.
     */
    public void post2(String url, Map<String, String> headers, String body, boolean callbackOnMain, ResponseCallback callback) {
        postWithTag(url, headers, body, callbackOnMain, null, callback);
    }

    public void postWithTag(String url, Map<String, String> headers, String body, boolean callbackOnMain, Object eventScope, ResponseCallback callback) {
        submitTask(url, headers, body, true, callbackOnMain, eventScope, callback);
    }

    public void submitTask(String url, Map<String, String> headers, String body, boolean hasBody, boolean callbackOnMain, Object eventScope, ResponseCallback callback) {
        if (!initialized) {
            return;
        }
        executor.execute(new RequestTask(url, headers, body, callback, hasBody, callbackOnMain, eventScope));
    }
}
