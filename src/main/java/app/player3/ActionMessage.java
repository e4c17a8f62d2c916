package app.player3;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Thread helpers of the animation player.
 */
public final class ActionMessage {
    private ActionMessage() {
    }

    /** Makes sure a holder has a live thread before work is posted to it. */
    public static final class Guard {
        private Guard() {
        }

        /**
         * Starts a thread under the given name (and a handler on its looper) when the holder has
         * none or its thread is no longer alive; a live thread is kept. False only when the thread
         * could not be made (out of memory), in which case the caller posts nothing.
         */
        public static boolean check(FetchResult holder, String name) {
            try {
                HandlerThread thread = holder.thread;
                if (thread == null || !thread.isAlive()) {
                    HandlerThread started = new HandlerThread(name);
                    started.start();
                    holder.handler = new Handler(started.getLooper());
                    holder.thread = started;
                }
                return true;
            } catch (OutOfMemoryError e) {
                return false;
            }
        }
    }
}
