/*
 * Posts runnables onto one of four handlers chosen by an integer priority, creating the
 * main-looper handler and each HandlerThread with its handler lazily on first use. post first
 * ensures the main-looper handler exists, then picks the target handler. It wraps the runnable
 * with the caller's looper, records a PostToken for it in pendingRunnables, and posts the wrapper
 * with no delay. The ensure methods are synchronized so each thread starts once, while post reads
 * the static fields without that lock.
 */
package app.threading2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import app.text.AppHelper;

import java.util.HashMap;

public final class HandlerManager {
    public static final HandlerManager INSTANCE = new HandlerManager();
    /**
     * Keyed by the posted runnable; posting the same runnable twice replaces its token rather than
     * adding a second one.
     */
    public static final HashMap<Object, PostToken> pendingRunnables = new HashMap<>();
    public static NamedHandler mainHandler;
    public static NamedHandler workHandler;
    public static NamedHandler backgroundHandler;
    public static HandlerThread normalThread;
    public static HandlerThread backgroundThread;
    public static HandlerThread normalHandler;
    public static NamedHandler mainHandlerRef;

    public final synchronized void ensureMainHandler() {
        if (mainHandlerRef == null) {
            // Bound to the main looper, so work posted through it runs on the UI thread.
            mainHandlerRef = new NamedHandler(AppHelper.removeMarkers("Bac(kgr)oun*dHa+ndl,er.-Mai.nTh/rea0dHa1ndl2er 3+ 348"), Looper.getMainLooper());
        }
    }

    public final synchronized void ensureNormalThread() {
        if (normalHandler == null) {
            normalHandler = new HandlerThread(AppHelper.removeMarkers("sNo(rma)lHa*ndl+er"), Process.THREAD_PRIORITY_DEFAULT);
            normalHandler.start();
            backgroundHandler = new NamedHandler(AppHelper.removeMarkers("sNo(rma)lHa*ndl+er"), normalHandler.getLooper());
        }
    }

    public final synchronized void ensureBackgroundThread() {
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread(AppHelper.removeMarkers("Bac(kgr)oun*dHa+ndl,er"), Process.THREAD_PRIORITY_BACKGROUND);
            backgroundThread.start();
            mainHandler = new NamedHandler(AppHelper.removeMarkers("Bac(kgr)oun*dHa+ndl,er"), backgroundThread.getLooper());
        }
    }

    public final synchronized void ensureWorkThread() {
        if (normalThread == null) {
            // Started with a raw priority value of 5, unlike the other threads, which use Process
            // constants.
            normalThread = new HandlerThread(AppHelper.removeMarkers("Wor(kHa)ndl*er"), 5);
            normalThread.start();
            workHandler = new NamedHandler(AppHelper.removeMarkers("Wor(kHa)ndl*er"), normalThread.getLooper());
        }
    }

    public final void post(Runnable runnable, int priority) {
        NamedHandler handler;
        if (mainHandlerRef == null) {
            ensureMainHandler();
        }

        // Priority 0 goes to mainHandler on the background-priority thread, 1 to workHandler, and
        // 3 to backgroundHandler on the default-priority thread; 2 and any other value go to the
        // main-looper handler.
        switch (priority) {
            case 0: // Background
                if (mainHandler == null) {
                    ensureBackgroundThread();
                }
                handler = mainHandler;
                break;
            case 1: // Work
                if (workHandler == null) {
                    ensureWorkThread();
                }
                handler = workHandler;
                break;
            case 2: // Main thread
                handler = mainHandlerRef;
                break;
            case 3: // Normal
                if (backgroundHandler == null) {
                    ensureNormalThread();
                }
                handler = backgroundHandler;
                break;
            default:
                handler = mainHandlerRef;
                break;
        }

        if (handler != null) {
            Looper looper = Looper.myLooper();
            // A caller on a thread without a looper is given the main looper instead.
            if (looper == null) {
                Handler mainHandler = mainHandlerRef;
                looper = mainHandler != null ? mainHandler.getLooper() : null;
            }

            if (looper != null) {
                DelayedTask delayedTask = new DelayedTask(runnable, looper);
                ThreadSwitchTask switchTask = new ThreadSwitchTask(looper, handler, delayedTask);

                // Locked on the map itself because post runs outside the class lock and HashMap
                // does not synchronize its own access.
                synchronized (pendingRunnables) {
                    pendingRunnables.put(runnable, new PostToken());
                }

                handler.postDelayed(switchTask, 0L);
            }
        }
    }

    /**
     * Empty marker object stored for each posted runnable.
     */
    public static final class PostToken {
    }
}
