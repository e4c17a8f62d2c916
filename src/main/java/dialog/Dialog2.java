package dialog;

import android.view.View;
import android.widget.FrameLayout;

import app.floating.FloatingController;
import app.view.ContainerHost;
import config.FloatingNodeConfig;

/**
 * One floating node: its settings and the controller (made by the subclass from them) that puts
 * its view on screen.
 */
public abstract class Dialog2 {
    public final FloatingNodeConfig config;
    public final FloatingController controller;

    public Dialog2(FloatingNodeConfig config) {
        this.config = config;
        // createController must only read its argument: subclass fields are not set yet here.
        this.controller = createController(config);
    }

    public abstract FloatingController createController(FloatingNodeConfig config);

    /** Adds the view when it can be added, then makes it visible. */
    public void show() {
        if (controller.attachView()) {
            controller.show();
        }
    }

    public void hide() {
        controller.detachView();
    }

    /**
     * The controller's own visibility state when it keeps one; otherwise whether the view is in a
     * container and visible.
     */
    public boolean isShowing() {
        Boolean state = controller.getVisibleState();
        if (state != null) {
            return state;
        }
        ContainerHost host = controller.getView();
        if (host == null) {
            return false;
        }
        FrameLayout view = host.getContainerView();
        return view != null && view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }

    /** Removes the view; the node is not shown again after this. */
    public void onDestroy() {
        controller.reset();
    }

    /** Hides and removes the view for good (onDestroy, which subclasses extend). */
    public void cancel() {
        hide();
        onDestroy();
    }

    /** The floating container view, or null before it is created. */
    public FrameLayout currentView() {
        ContainerHost host = controller.getView();
        return host == null ? null : host.getContainerView();
    }

    /** The content view inside the floating container, or null before it is created. */
    public View getView() {
        ContainerHost host = controller.getView();
        return host == null ? null : host.getChildView();
    }
}
