/*
 * Keeps a set of Glide LifecycleListener objects and drives them from an androidx Lifecycle, so
 * Glide can follow an Android component's lifecycle. The constructor registers this object as an
 * observer. The annotated ON_START, ON_STOP and ON_DESTROY handlers then fan each event out to
 * every listener in the set. A listener added later is first brought up to date with the current
 * state. After ON_DESTROY the object unregisters itself from the owner's lifecycle.
 */
package app.lifecycle.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.util.CollectionUtils;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.HashSet;
import java.util.Iterator;

public final class LifecycleCallbackSet implements com.bumptech.glide.manager.Lifecycle, LifecycleObserver {
    /**
     * Because this is a HashSet, adding the same listener twice keeps a single entry, so each
     * event reaches it once.
     */
    public final HashSet<LifecycleListener> callbacks = new HashSet<>();
    public final Lifecycle lifecycle;

    public LifecycleCallbackSet(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        this.lifecycle.addObserver(this);
    }

    @Override // com.bumptech.glide.manager.Lifecycle
    public final void removeListener(LifecycleListener tracker) {
        this.callbacks.remove(tracker);
    }

    @Override // com.bumptech.glide.manager.Lifecycle
    public final void addListener(LifecycleListener tracker) {
        this.callbacks.add(tracker);
        Lifecycle lifecycle = this.lifecycle;
        // The current state is replayed at once. DESTROYED gives onDestroy, STARTED or RESUMED
        // gives onStart, and INITIALIZED or CREATED gives onStop. This happens even when the
        // listener was already in the set.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            tracker.onDestroy();
        } else if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            tracker.onStart();
        } else {
            tracker.onStop();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        // Iterates what CollectionUtils.snapshot returns instead of the live set.
        Iterator<LifecycleListener> it = CollectionUtils.snapshot(this.callbacks).iterator();
        while (it.hasNext()) {
            it.next().onDestroy();
        }
        // Detaches from the owner's lifecycle so no further events arrive. The listeners
        // themselves stay in the set.
        owner.getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        Iterator<LifecycleListener> it = CollectionUtils.snapshot(this.callbacks).iterator();
        while (it.hasNext()) {
            it.next().onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        Iterator<LifecycleListener> it = CollectionUtils.snapshot(this.callbacks).iterator();
        while (it.hasNext()) {
            it.next().onStop();
        }
    }
}
