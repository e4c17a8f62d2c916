/*
 * Callbacks that CardPresenter implements against its ForResultActivity page; extends
 * FragmentListener.
 */
package card.ui;

import app.ui8.FragmentListener;

public interface CardView2 extends FragmentListener {
    String getTitle();

    void showLoading();

    void showError();

    void hideLoading();

    void showContent();
}
