package app.card.select;

import android.content.Intent;

/**
 * What CardSelectActivity asks of its presenter (the card list of one order): it hands over the
 * starting intent, reloads and starts the list, reads the order id for the taps, and reports back
 * and destroy.
 */
public interface CardSelectPresenter {
    /** Takes the order id and other extras from the intent that started the screen. */
    void handleIntent(Intent intent);

    /** Reloads the card list (on create, and when a card screen returns result 20001). */
    void refresh();

    /** Starts the list once the intent is read and the first refresh is asked for. */
    void start();

    /** The order the cards are listed for; null or empty before the intent is read. */
    String getOrderId();

    /** The screen is destroyed: drop the view and stop pending work. */
    void destroy();

    /** The back key left the screen. */
    void onBack();
}
