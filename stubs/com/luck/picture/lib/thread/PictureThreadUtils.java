// Stand-in for PictureSelector 2.x (com.luck.picture.lib.thread.PictureThreadUtils): runs a task's background
// part on the library's single worker thread and hands its result (or failure) to the task on the main thread.
// Written from its caller in this tree, CleanupRunnable kind 0 (the photo-saved callback of CustomCameraView,
// which copies the photo into the picked content Uri, com.luck.picture.lib.camera.iq).
package com.luck.picture.lib.thread;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PictureThreadUtils {

    private static final String TAG = "PictureThreadUtils";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ExecutorService singlePool;

    private PictureThreadUtils() {
    }

    /** The one worker thread that executeBySingle runs tasks on, made on first use. */
    public static synchronized ExecutorService getSinglePool() {
        if (singlePool == null) {
            singlePool = Executors.newSingleThreadExecutor();
        }
        return singlePool;
    }

    /** Runs task.doInBackground() on the single worker thread, then onSuccess or onFail on the main thread. */
    public static <T> void executeBySingle(SimpleTask<T> task) {
        getSinglePool().execute(() -> {
            try {
                T result = task.doInBackground();
                MAIN.post(() -> task.onSuccess(result));
            } catch (Throwable t) {
                MAIN.post(() -> task.onFail(t));
            }
        });
    }

    /** A task with a background part and a main-thread result. */
    public abstract static class SimpleTask<T> {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public void onFail(Throwable t) {
            Log.e(TAG, "task failed", t);
        }
    }
}
