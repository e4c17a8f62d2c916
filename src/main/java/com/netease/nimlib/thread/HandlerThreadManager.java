/*
 * Keeps one process-wide map from string keys to started HandlerThreads and returns new Handler
 * instances bound to the looper of the thread for a key. A thread starts on the first request for
 * its key and is replaced if it has quit. quitThread removes a key's thread and stops its looper.
 * Main-thread handlers are separate: getMainHandler caches one, newMainHandler builds a new one
 * per call.
 */
package com.netease.nimlib.thread;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import app.text.AppHelper;

import java.util.HashMap;

/**
 * Manages HandlerThreads by key and hands out Handlers bound to their loopers.
 */

public final class HandlerThreadManager {
    /**
     * Always read and changed inside synchronized (threads).
     */
    private final HashMap<String, HandlerThread> threads = new HashMap<>();
    private static HandlerThreadManager instance;
    /**
     * Set by the first getMainHandler call; later contexts are ignored.
     */
    private static Handler mainHandler = null;

    public static Handler getMainHandler(Context context) {
        if (mainHandler == null) {
            if (context != null) {
                mainHandler = new Handler(context.getMainLooper());
            } else {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    private HandlerThread obtainThread(String mark) {
        synchronized (threads) {
            HandlerThread thread = threads.get(mark);
            // A null Looper means the HandlerThread has quit and can no longer be used
            if ((thread != null) && (thread.getLooper() == null)) {
                threads.remove(mark);
                thread = null;
            }
            if (thread == null) {
                // Started before it is stored, so getLooper on it waits for the looper instead of
                // returning null.
                thread = new HandlerThread(buildThreadName(mark));
                thread.start();
                threads.put(mark, thread);
            }

            return thread;
        }
    }

    /**
     * A null or empty key gets the same default suffix as getDefaultHandler's key.
     */
    private static String buildThreadName(String mark) {
        return AppHelper.decode("NIM(-HT)-") + (TextUtils.isEmpty(mark) ? AppHelper.decode("DEF(AUL)T") : mark);
    }

    public static Handler newMainHandler(Context context) {
        if (context != null) {
            return new Handler(context.getMainLooper());
        } else {
            return new Handler(Looper.getMainLooper());
        }
    }

    public final Handler getMiscHandler() {
        return getHandler(AppHelper.decode("MIS(C"));
    }

    public final Handler getDefaultHandler() {
        return getHandler(AppHelper.decode("DEF(AUL)T"));
    }

    /**
     * Each call creates a new Handler, so callers that later remove their posted callbacks must
     * keep and reuse the same instance.
     */
    public final Handler getHandler(String key) {
        return new Handler(obtainThread(key).getLooper());
    }

    /**
     * Exit specified thread
     *
     * @param key thread key
     */
    public final void quitThread(String key) {
        Looper looper;
        synchronized (threads) {
            HandlerThread thread = threads.remove(key);
            // Quitting drops the thread's pending messages; a later getHandler with the same key
            // starts a new thread.
            if (thread != null && (looper = thread.getLooper()) != null) {
                try {
                    looper.quit();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private HandlerThreadManager() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized HandlerThreadManager getInstance() {
        if (instance == null) {
            instance = new HandlerThreadManager();
        }

        return instance;
    }
}
