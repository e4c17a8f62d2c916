// Stand-in for the NetEase IM SDK's HTTP file downloader com.netease.nimlib.net.download.HttpDownloader (vendored
// SDK; not in the tree, no registry serves it). Written from its caller DownloadManager2: create() gives each
// download session its downloader; download(config) runs on the caller's (executor) thread until the file is
// complete, failed or stopped; stop() ends a running download from another thread. The Config names the url to
// fetch, the file to write, the key the listener knows the download by (realUrl, the original url when url is a
// resolved address), the listener, the byte offset to resume from, whether HTTP caches may answer, the request
// headers, how many more tries a failed attempt gets, the connect/read timeout in ms and the report scope.
package com.netease.nimlib.net.download;

import android.text.TextUtils;

import com.netease.nimlib.report.model.EventScope;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpDownloader {

    private volatile boolean stopped;
    private volatile HttpURLConnection connection;

    public static HttpDownloader create() {
        return new HttpDownloader();
    }

    /** Ends the running download; the listener is told it failed. */
    public void stop() {
        stopped = true;
        HttpURLConnection running = connection;
        if (running != null) {
            running.disconnect();
        }
    }

    /** Downloads as the config says, trying again up to its retry count after a failed attempt. */
    public void download(Config config) {
        String key = TextUtils.isEmpty(config.realUrl) ? config.url : config.realUrl;
        AudioRecorder2 listener = config.listener;
        if (listener != null) {
            listener.onStart(key);
        }
        String error = null;
        for (int attempt = 0; attempt <= Math.max(config.retryCount, 0) && !stopped; attempt++) {
            error = fetch(config, key, listener);
            if (error == null) {
                if (listener != null) {
                    listener.onSuccess(key);
                }
                return;
            }
        }
        if (listener != null) {
            listener.onFail(key, stopped ? "download stopped" : error);
        }
    }

    /** One attempt; null when the file is complete, else what went wrong. */
    private String fetch(Config config, String key, AudioRecorder2 listener) {
        File file = new File(config.path);
        long offset = config.offset > 0 && file.length() >= config.offset ? config.offset : 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(config.url).openConnection();
            connection = conn;
            conn.setConnectTimeout(config.timeout);
            conn.setReadTimeout(config.timeout);
            conn.setUseCaches(config.cacheable);
            if (config.headers != null) {
                for (Map.Entry<String, String> header : config.headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                return "http status " + code;
            }
            boolean append = offset > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            long done = append ? offset : 0;
            long length = conn.getContentLengthLong();
            if (listener != null && length >= 0) {
                listener.onGetLength(key, done + length);
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while (!stopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onProgress(key, done);
                    }
                }
            }
            return stopped ? "download stopped" : null;
        } catch (Exception e) {
            return e.toString();
        } finally {
            connection = null;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** What one download fetches and where it goes; built with Config.Builder. */
    public static class Config {
        final String url;
        final String path;
        final String realUrl;
        final AudioRecorder2 listener;
        final long offset;
        final boolean cacheable;
        final Map<String, String> headers;
        final int retryCount;
        final int timeout;
        final EventScope reportScope;

        private Config(Builder builder) {
            this.url = builder.url;
            this.path = builder.path;
            this.realUrl = builder.realUrl;
            this.listener = builder.listener;
            this.offset = builder.offset;
            this.cacheable = builder.cacheable;
            this.headers = builder.headers;
            this.retryCount = builder.retryCount;
            this.timeout = builder.timeout;
            this.reportScope = builder.reportScope;
        }

        public static class Builder {
            private final String url;
            private final String path;
            private String realUrl;
            private AudioRecorder2 listener;
            private long offset;
            private boolean cacheable = true;
            private Map<String, String> headers;
            private int retryCount;
            private int timeout;
            private EventScope reportScope;

            /** The url to fetch and the file to write it to. */
            public Builder(String url, String path) {
                this.url = url;
                this.path = path;
            }

            public Builder realUrl(String realUrl) {
                this.realUrl = realUrl;
                return this;
            }

            public Builder listener(AudioRecorder2 listener) {
                this.listener = listener;
                return this;
            }

            public Builder offset(long offset) {
                this.offset = offset;
                return this;
            }

            public Builder cacheable(boolean cacheable) {
                this.cacheable = cacheable;
                return this;
            }

            public Builder headers(Map<String, String> headers) {
                this.headers = headers;
                return this;
            }

            public Builder retryCount(int retryCount) {
                this.retryCount = retryCount;
                return this;
            }

            public Builder timeout(int timeout) {
                this.timeout = timeout;
                return this;
            }

            public Builder reportScope(EventScope reportScope) {
                this.reportScope = reportScope;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }
}
