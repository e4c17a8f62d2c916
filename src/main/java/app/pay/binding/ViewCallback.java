/*
 * Presenter contract: a name, start and stop, loading and error display, and refresh.
 */
package app.pay.binding;

import app.ui8.FragmentListener;

public interface ViewCallback extends FragmentListener {

    String getName();

    void start();

    void stop();

    void showError();

    void showLoading();

    void hideLoading();

    void refresh();

}
