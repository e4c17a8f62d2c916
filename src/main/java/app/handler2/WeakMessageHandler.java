/*
 * Handler that forwards each message to a Kotlin callback only while a weakly held owner is still
 * reachable, so queued messages do not keep the owner alive.
 */
package app.handler2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;

public final class WeakMessageHandler<T> extends Handler {

    public final Function1<? super Message, Unit> callback;

    public final WeakReference<T> ownerRef;

    public WeakMessageHandler(Function1<? super Message, Unit> function1, Object owner) {
        // Binds to the calling thread's Looper, or to the main Looper when the thread has none, so
        // a handler built on a Looper-less thread still has a queue.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.callback = function1;
        this.ownerRef = new WeakReference<>((T) owner);
    }

    // Messages are dropped once the owner has been collected.
    @Override 
    public final void dispatchMessage(Message message) {
        if (this.ownerRef.get() != null) {
            super.dispatchMessage(message);
        }
    }

    @Override 
    public final void handleMessage(Message message) {
        // A null callback turns every delivered message into a no-op.
        Function1<? super Message, Unit> function1 = this.callback;
        if (function1 != null) {
            function1.invoke(message);
        }
    }
}
