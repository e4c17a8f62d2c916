/*
 * Keeps an on/off state together with a set of registered observers and tells them about each
 * change. activate and deactivate change the volatile state and, only when the value actually
 * differs, walk the observer map and run the new state's handler for each observer. With
 * mainThread set, each call goes through dispatch, which posts it to the main handler or to the
 * shared executor; otherwise the handler runs on the caller's thread. A newly added observer is
 * sent the current state's handler right away, if that state has one.
 */
package app.lifecycle7;

import app.dispatch.DispatchTaskRunnable;
import app.text.AppHelper;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LifecycleOwnerBase implements Observable2 {
    /**
     * Chooses between routing handlers through dispatch and invoking them directly on the thread
     * that changed the state.
     */
    public final boolean mainThread;

    /**
     * Maps each observer to its wrapper; the key set is what gets notified, and the wrapper type
     * decides whether a repeat registration throws.
     */
    public final ConcurrentHashMap<LifecycleObserver, ObserverWrapper> observers;

    /**
     * Starts as INIT and is read without the lock by isActive and by notifyStateChanged.
     */
    public volatile LifecycleState state;

    /** Runs the handler on the main thread for observers that ask for it, otherwise on the shared executor. */
    public static void dispatch(Function1 function1, LifecycleObserver lifecycleObserver) {
        Runnable run;
        // Observers that do not implement MainThreadObserver, or that return false, go to the
        // executor; the runnable's toString returns the observer's string, so anything that prints
        // the task shows which observer it serves.
        if (!(lifecycleObserver instanceof MainThreadObserver) ||
                !((MainThreadObserver) lifecycleObserver).dispatchOnMain()) {
            run = new Runnable() {
                public void run() {
                    function1.invoke(lifecycleObserver);
                }

                @Override
                public String toString() {
                    return String.valueOf(lifecycleObserver);
                }
            };
            ((Executor) LifecycleThreads.INSTANCE.getExecutor()).execute(run);
            return;
        }
        LifecycleThreads.getMainHandler().post(new DispatchTaskRunnable(4, function1, lifecycleObserver));
    }

    public LifecycleOwnerBase() {
        this(true);
    }

    public LifecycleOwnerBase(boolean mainThread) {
        this.mainThread = mainThread;
        this.state = LifecycleState.INIT;
        this.observers = new ConcurrentHashMap<>();
    }

    @Override
    public synchronized void addObserver(LifecycleObserver observer) {
        ObserverWrapper o;
        // Adding an observer that is already present does nothing, unless its stored wrapper is a
        // LifecycleObserverWrapper, in which case it throws.
        if ((o = observers.get(observer)) != null) {
            if (o instanceof LifecycleObserverWrapper) {
                throw new IllegalArgumentException(AppHelper.removeMarkers("Can(not) ad*d t+he ,sam-e o.bse/rve0r w1ith2 di3ffe4ren5t l6ife7cyc8les"));
            }
        } else {
            observers.put(observer, new ObserverWrapper(observer, this));
            if (mainThread) {
                // Replays the current state so a late observer starts in step with the others; no
                // callback is sent when that state has no handler.
                Function1<LifecycleObserver, Unit> handler = state.getHandler();
                if (handler != null) {
                    dispatch(handler, observer);
                }
            } else {
                Function1<LifecycleObserver, Unit> handler = state.getHandler();
                if (handler != null) {
                    handler.invoke(observer);
                }
            }
        }
    }

    @Override
    public synchronized void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public boolean isActive() {
        return state == LifecycleState.ON;
    }

    public final void notifyStateChanged() {
        if (mainThread) {
            // The state is read once, so every observer in this pass gets the same handler even if
            // the state changes during the loop; iterating the concurrent map tolerates observers
            // being added or removed meanwhile.
            LifecycleState mState = state;
            for (Map.Entry<LifecycleObserver, ObserverWrapper> entry : observers.entrySet()) {
                Function1<LifecycleObserver, Unit> handler = mState.getHandler();
                if (handler != null) {
                    dispatch(handler, entry.getKey());
                }
            }
        } else {
            for (Map.Entry entry : observers.entrySet()) {
                Function1 handler = this.state.getHandler();
                if (handler != null) {
                    handler.invoke(entry.getKey());
                }
            }
        }
    }

    public final synchronized void deactivate() {
        LifecycleState mState;
        mState = state;
        LifecycleState state = LifecycleState.OFF;
        // Notifies only on a real change, so calling deactivate twice in a row sends nothing the
        // second time; activate follows the same rule.
        if (mState != state) {
            this.state = state;
            notifyStateChanged();
        }
    }

    public final synchronized void activate() {
        LifecycleState mState;
        mState = state;
        LifecycleState state = LifecycleState.ON;
        if (mState != state) {
            this.state = state;
            notifyStateChanged();
        }
    }
}
