/*
 * Ties a view to a LifecycleOwner that is a Fragment or a FragmentActivity. attach runs once per
 * instance: it registers with EventBus, takes the context and activity from the owner, swaps in a
 * lifecycle observer from AppUtils.attachNewJob, then calls bindViewContent and onAttached.
 * onResume and onPause forward to resumeInternal and pauseInternal. onDestroy unregisters from
 * EventBus, calls onDetached, drops pending main-thread messages and removes the observer.
 */
package app.ui6;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.empty.AppUtils;
import app.eventbus.EventBus;

public abstract class ViewLifecycleComponent implements LifecycleCallbacks {
    public final View view;

    /**
     * Main-looper handler; onDestroy drops every callback and message still queued on it.
     */
    public final Handler mainHandler;
    /**
     * Null until attach, and it stays null when the owner is neither a Fragment nor a
     * FragmentActivity.
     */
    public Context context;
    public FragmentActivity activity;
    /**
     * Set by the first attach and never reset, so calling attach after onDestroy does nothing.
     */
    public boolean attached;

    public AnchorChangeAvatarNotifyType lifecycleObserver;
    public final LifecycleOwner lifecycleOwner;

    public abstract void bindViewContent(View view);

    public abstract void onDetached();

    public ViewLifecycleComponent(View view, LifecycleOwner lifecycleOwner, boolean attachNow) {
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;

        this.mainHandler = new Handler(Looper.getMainLooper());
        // With attachNow, attach runs inside this constructor, before subclass field initialisers
        // have run, so bindViewContent and onAttached see those fields at their default values.
        if (attachNow) {
            attach();
        }
    }

    public void onAttached() {
    }

    public final void attach() {
        if (attached) {
            return;
        }
        attached = true;
        EventBus bus = EventBus.instance;
        bus.register(this);
        LifecycleOwner owner = lifecycleOwner;
        if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            // requireContext throws if the fragment is not yet attached to a context.
            Context requireContext = fragment.requireContext();
            context = requireContext;
            activity = fragment.getActivity();
        }
        if (owner instanceof FragmentActivity) {
            activity = (FragmentActivity) owner;
            context = (Context) owner;
        }
        // Any earlier forwarder is handed to removeObserver before a new one is attached. The owner must not
        // be null here.
        AnchorChangeAvatarNotifyType forwarder = lifecycleObserver;
        if (forwarder != null) {
            owner.getLifecycle().removeObserver(forwarder);
        }
        lifecycleObserver = AppUtils.attachNewJob(owner.getLifecycle(), this);
        bindViewContent(view);
        onAttached();
    }

    public void resumeInternal() {
    }

    public void pauseInternal() {
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        EventBus bus = EventBus.instance;
        bus.unregister(this);
        onDetached();
        mainHandler.removeCallbacksAndMessages(null);
        AnchorChangeAvatarNotifyType forwarder = lifecycleObserver;
        if (forwarder != null) {
            // Removed from the constructor's owner, the same lifecycle it was added to.
            lifecycleOwner.getLifecycle().removeObserver(forwarder);
        }
    }

    @Override
    public final void onPause() {
        pauseInternal();
    }

    @Override
    public final void onResume() {
        resumeInternal();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
