// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): SVGAParser, which reads SVGA movies
// from assets, streams and URLs. Written from the callers in this tree. Results reach the callback
// on the main thread, as in the library: onComplete with the parsed entity, onError when the bytes
// cannot be read or are no SVGA movie.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {

    private static final String TAG = "SVGAParser";
    private static final ExecutorService DOWNLOADS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "SVGAParser-download");
        thread.setDaemon(true);
        return thread;
    });

    /** The application context assets are read through (the library's mContext); null without one. */
    public final Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Shrunk static entry point: decodeFromAssets. */
    public static void iZ(SVGAParser parser, String name, ParseCompletion callback) {
        parser.decodeFromAssets(name, callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        if (context == null) {
            Log.e(TAG, "no context to read asset " + name);
            postError(callback);
            return;
        }
        InputStream stream;
        try {
            stream = context.getAssets().open(name);
        } catch (IOException e) {
            Log.e(TAG, "asset " + name + " cannot be opened", e);
            postError(callback);
            return;
        }
        decodeFromInputStream(stream, "file:///assets/" + name, callback, true);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        DOWNLOADS.execute(() -> {
            byte[] bytes;
            try {
                URLConnection connection = url.openConnection();
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).setInstanceFollowRedirects(true);
                }
                try (InputStream stream = connection.getInputStream()) {
                    bytes = stream.readAllBytes();
                } finally {
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "download of " + url + " failed", e);
                postError(callback);
                return;
            }
            decodeBytes(bytes, url.toString(), callback);
        });
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
            boolean closeInputStream) {
        byte[] bytes;
        try {
            bytes = inputStream.readAllBytes();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "stream " + cacheKey + " cannot be read", e);
            postError(callback);
            return;
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        decodeBytes(bytes, cacheKey, callback);
    }

    /**
     * As {@link #decodeFromInputStream(InputStream, String, ParseCompletion, boolean)}; alias names
     * the movie in the log when the stream cannot be read (the asset path for a movie from assets).
     */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
            boolean closeInputStream, String alias) {
        Log.i(TAG, "decode from input stream, alias " + alias);
        decodeFromInputStream(inputStream, cacheKey, callback, closeInputStream);
    }

    /** Logs a failed decode of alias and tells callback onError on the main thread. */
    public static void invokeErrorCallback(Exception e, ParseCompletion callback, String alias) {
        Log.e(TAG, "decode " + alias + " failed", e);
        postError(callback);
    }

    private void decodeBytes(byte[] bytes, String cacheKey, ParseCompletion callback) {
        SVGAVideoEntity entity;
        try {
            entity = SVGAVideoEntity.parse(bytes);
        } catch (IOException e) {
            Log.e(TAG, cacheKey + " is no SVGA movie: " + e.getMessage());
            postError(callback);
            return;
        }
        postComplete(callback, entity);
    }

    static void postComplete(ParseCompletion callback, SVGAVideoEntity entity) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(entity));
    }

    static void postError(ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(callback::onError);
    }
}
