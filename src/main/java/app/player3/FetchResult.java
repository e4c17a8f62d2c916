package app.player3;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The background thread a player part runs its work on, with the handler that posts to it.
 * AudioPlayer2 keeps one: ActionMessage.Guard.check starts the thread (and makes the handler) when
 * there is none or it has ended, startPlayback posts the decode runs through the handler, and
 * destroyThread drops what is queued, quits the thread and clears it.
 */
public final class FetchResult {
    public HandlerThread thread;
    public Handler handler;
}
