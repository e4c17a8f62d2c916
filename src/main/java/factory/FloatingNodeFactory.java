package factory;

import android.view.View;

/**
 * A registered floating view, as registry.DialogFactory hands it out: shown, hidden, asked whether
 * it is showing, its content view, and cancelled for good.
 */
public interface FloatingNodeFactory extends FloatingContainerFactory {

    /** Removes the view and takes the node out of the registry. */
    void cancel();

    /** Tears the node down and takes it out of the registry, without hiding it first. */
    void onDestroy();

    /** The content view inside the floating container, or null before it is created. */
    View getView();
}
