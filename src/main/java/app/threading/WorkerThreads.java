/*
 * Provides a main-thread handler and a handler on one background HandlerThread shared by all
 * instances, plus a shared cached thread pool. The first constructor call creates the static
 * thread and pool under initLock, and later instances reuse them. The thread is recreated if it
 * has died.
 */
package app.threading;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.text.AppHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkerThreads {

    public static HandlerThread workerThread;
    public static ExecutorService executor;
    public static final Object initLock = new Object();

    public final Handler mainHandler;
    public final Handler workerHandler;

    public WorkerThreads() {
        synchronized (initLock) {
            // The worker thread and pool are shared and recreated only when missing.
            if (workerThread == null || !workerThread.isAlive()) {
                workerThread = new HandlerThread(AppHelper.removeMarkers("Koc(hav)aPr*ima+ryT,hre-ad"));
                workerThread.start();
            }
            if (executor == null) {
                executor = Executors.newCachedThreadPool();
            }
            Looper looper = workerThread.getLooper();
            // getLooper returns null if the thread is not alive. Construction then fails rather
            // than leaving workerHandler unset.
            if (looper == null) {
                throw new RuntimeException(AppHelper.removeMarkers("Fai(led) to* st+art, Ko-cha.vaP/rim0ary1Thr2ead"));
            }
            mainHandler = new Handler(Looper.getMainLooper());
            workerHandler = new Handler(looper);
        }
    }

    /**
     * Throws until a WorkerThreads instance has been constructed. Creating a TaskDispatcher
     * constructs one, since its threads field does so.
     */
    public static ExecutorService getExecutor() {
        ExecutorService exec = executor;
        if (exec == null) {
            throw new RuntimeException(AppHelper.removeMarkers("Fai(led) to* st+art, th-rea.dpo/ol"));
        }
        return exec;
    }
}
