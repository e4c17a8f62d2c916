/*
 * A Handler bound to the given Looper. On that Looper's thread it calls scheduleHeartbeat(true) on
 * its ForegroundTracker for messages whose what is 1111 and ignores all others.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class CallbackHandler extends Handler {
    public final ForegroundTracker owner;

    public CallbackHandler(ForegroundTracker tracker, Looper looper) {
        super(looper);
        this.owner = tracker;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (1111 == message.what) {
            this.owner.scheduleHeartbeat(true);
        }
    }
}
