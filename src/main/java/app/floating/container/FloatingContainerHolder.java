/*
 * Controls a floating container that lives inside a host ViewGroup supplied from outside through a
 * weak reference. attachView creates an FxDefaultContainerView in that host the first time and
 * reports whether a view exists, show and detachView only toggle its visibility, and reset removes
 * it and forgets both the view and the host. A host reference must be set before attachView can
 * succeed, and a reset holder needs a new host before it can attach again.
 */
package app.floating.container;

import config.FloatingContainerConfig;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.floating.FloatingController;

import com.alnera.video.vibe.floatingx.view.FxDefaultContainerView;

import java.lang.ref.WeakReference;

import app.view.ContainerHost;

public final class FloatingContainerHolder implements FloatingController<FloatingContainerConfig> {
    public final FloatingContainerConfig config;
    /**
     * Weak so this holder does not keep the host ViewGroup alive;
     * FloatingContainerNode.attachContainer sets it.
     */
    public WeakReference<ViewGroup> containerRef;
    public FxDefaultContainerView view;

    public FloatingContainerHolder(FloatingContainerConfig floatingContainerConfig) {
        this.config = floatingContainerConfig;
    }

    @Override
    public final boolean attachView() {
        ViewGroup viewGroup;
        // The view is built at most once per host; later calls return true without adding it
        // again, even if it is currently hidden.
        if (this.view == null) {
            WeakReference<ViewGroup> weakReference = this.containerRef;
            if (weakReference == null) {
                viewGroup = null;
            } else {
                viewGroup = weakReference.get();
            }
            // Either no host was supplied or the host has been garbage collected, so there is
            // nowhere to attach.
            if (viewGroup == null) {
                return false;
            }
            Context context = viewGroup.getContext();
            this.view = new FxDefaultContainerView(this.config, context, null);
            FxDefaultContainerView fxDefaultContainerView = this.view;
            // The view is initialised before it is added to the host.
            fxDefaultContainerView.initView();
            viewGroup.addView(fxDefaultContainerView);
        }
        return true;
    }

    @Override
    public final void detachView() {
        // Detaching only hides the view; it stays in the host, and show makes it visible again
        // without rebuilding it.
        FxDefaultContainerView fxDefaultContainerView = this.view;
        if (fxDefaultContainerView != null) {
            fxDefaultContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    public final Boolean getVisibleState() {
        return null;
    }

    @Override
    public final ContainerHost getView() {
        return this.view;
    }

    @Override
    public final void reset() {
        ViewGroup viewGroup;
        WeakReference<ViewGroup> weakReference = this.containerRef;
        if (weakReference == null) {
            viewGroup = null;
        } else {
            viewGroup = weakReference.get();
        }
        // The view is removed only if the container is still reachable. The view field itself is
        // cleared.
        if (viewGroup != null) {
            viewGroup.removeView(this.view);
        }
        WeakReference<ViewGroup> weakReference2 = this.containerRef;
        if (weakReference2 != null) {
            weakReference2.clear();
        }
        // After this, attachView returns false until attachContainer supplies a new container.
        this.containerRef = null;
        this.view = null;
    }

    @Override
    public final void show() {
        // Does nothing until attachView has created the view.
        FxDefaultContainerView fxDefaultContainerView = this.view;
        if (fxDefaultContainerView != null) {
            fxDefaultContainerView.setVisibility(View.VISIBLE);
        }
    }
}
