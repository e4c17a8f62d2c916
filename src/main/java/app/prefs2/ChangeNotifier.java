/*
 * Runnable that PrefsStore posts to its dispatcher when a preference changes; when run, it calls
 * onChanged on each callback in the list it was given, in list order.
 */
package app.prefs2;

import java.util.ArrayList;
import java.util.List;

public final class ChangeNotifier implements Runnable {
    public final PrefsStore store;
    public final List<ChangeCallback> callbacks;

    public ChangeNotifier(final PrefsStore store,
                          final ArrayList<ChangeCallback> callbacks,
                          final String key) {
        this.store = store;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        for (final ChangeCallback callback : callbacks) {
            callback.onChanged();
        }
    }
}
