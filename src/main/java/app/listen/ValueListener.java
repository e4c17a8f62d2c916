package app.listen;

import media.time.Timestamp;

/**
 * Callback that receives one timestamp value per call.
 */
public interface ValueListener {
    void onValue(Timestamp timestamp);
}
