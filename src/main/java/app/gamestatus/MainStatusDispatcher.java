/*
 * Holds one process-wide dispatcher and posts work to the main thread. getInstance creates the
 * instance lazily with double-checked locking, and postToMainThread creates the holder's handler
 * from the main Looper on first use, then posts each runnable to it.
 */
package app.gamestatus;

import android.os.Looper;

public final class MainStatusDispatcher extends BaseStatusDispatcher {
    public static final CouponDetail helper = new CouponDetail(0);
    /**
     * Volatile so that the unlocked read at the top of getInstance sees a fully built object
     * published by another thread.
     */
    public static volatile MainStatusDispatcher instance;
    public final MainHandlerHolder handlerHolder = new MainHandlerHolder();

    public MainStatusDispatcher() {
        super(0);
    }

    public static MainStatusDispatcher getInstance() {
        MainStatusDispatcher mainStatusDispatcher = instance;
        if (mainStatusDispatcher != null) {
            return mainStatusDispatcher;
        }
        synchronized (MainStatusDispatcher.class) {
            if (instance == null) {
                instance = new MainStatusDispatcher();
            }
        }
        return instance;
    }

    // Lazily creates the main-thread handler under the holder's lock, then posts to it.
    public final void postToMainThread(Runnable runnable) {
        MainHandlerHolder holder = this.handlerHolder;
        // Checked again inside the lock so that two threads racing here create only one handler.
        if (holder.mainHandler == null) {
            Object lock = holder.lock;
            synchronized (lock) {
                if (holder.mainHandler == null) {
                    holder.mainHandler = MainHandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        holder.mainHandler.post(runnable);
    }
}
