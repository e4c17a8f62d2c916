package app.gamestatus;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler of MainStatusDispatcher, created on first post under lock.
 */
public final class MainHandlerHolder {
    /** Guards the creation of mainHandler. */
    public final Object lock = new Object();

    /** The handler on the main looper; null until the first postToMainThread. */
    public volatile Handler mainHandler;

    /**
     * An asynchronous handler on the looper, so its messages are not held back by sync barriers:
     * Handler.createAsync where the platform has it, else the hidden (Looper, Callback, boolean)
     * constructor, else a plain handler.
     */
    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler.createAsync(looper);
        }
        try {
            return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                    .newInstance(looper, null, true);
        } catch (ReflectiveOperationException e) {
            return new Handler(looper);
        }
    }
}
