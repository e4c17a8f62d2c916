/*
 * Lazily creates one shared TaskDispatcher on the first get() using double-checked locking and
 * returns it typed as a DispatchMarker.
 */
package app.instance;

import app.threading.DispatchMarker;
import app.threading.TaskDispatcher;

public final class ReferrerHolder
{
    public static final Object lock = new Object();
    public static DispatchMarker get()
    {
        if (instance == null)
        {
            synchronized (lock)
            {
                if (instance == null)
                {
                    instance = new TaskDispatcher();
                }
            }
        }
        return instance;
    }
    /**
     * Being volatile lets the unlocked first check in get() see a fully constructed dispatcher.
     */
    public static volatile TaskDispatcher instance;
}
