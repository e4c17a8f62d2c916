/*
 * Shared Handler on the main Looper, for posting work to the main thread.
 */
package app.align;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler
{
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
}
