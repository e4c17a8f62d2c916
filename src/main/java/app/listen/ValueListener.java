/*
 * Callback that receives a single timestamp value per call.
 */
package app.listen;

import app.time.Timestamp;

public interface ValueListener {
    void onValue(Timestamp timestamp);
}
