package app.ui.base;

import config.FloatingNodeConfig;
import app.view.ContainerHost;

/**
 * Dialog controller contract.
 */
public interface DialogController<F extends FloatingNodeConfig> extends Resettable<F> {

    /** Dismisses the dialog. */
    void dismiss();

    /** Returns whether the dialog is showing. */
    boolean isShowing();

    /** The containing host. */
    ContainerHost getContainer();

    /** The cancelable flag of the dialog. */
    Boolean isCancelable();

    /** Shows the dialog. */
    void show();
}
