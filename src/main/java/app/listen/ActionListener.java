/*
 * Callback taking a timestamp for each action, then a completion signal.
 */
package app.listen;

import app.time.Timestamp;

public interface ActionListener {
    void onAction(Timestamp timestamp);

    void onComplete();
}
