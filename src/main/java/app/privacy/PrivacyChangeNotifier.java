/*
 * Runnable that PrivacyManager posts to its dispatcher to pass one change to a list of
 * PrivacyCallback listeners.
 */
package app.privacy;

import java.util.ArrayList;
import java.util.List;

public final class PrivacyChangeNotifier implements Runnable
{
    public final boolean added;
    public final List listeners;
    public final boolean removed;
    @Override
    public final void run()
    {
        // Both flags may be set, and then every listener gets onAdded before any listener gets
        // onRemoved.
        if (added)
        {
            // The raw list is cast element by element, so an entry that is not a PrivacyCallback
            // throws ClassCastException.
            for (PrivacyCallback listener : (List<PrivacyCallback>)listeners)
            {
                listener.onAdded();
            }
        }
        if (removed)
        {
            for (PrivacyCallback listener : (List<PrivacyCallback>)listeners)
            {
                listener.onRemoved();
            }
        }
    }
    public PrivacyChangeNotifier(ArrayList listeners, boolean added, boolean removed)
    {
        this.added = added;
        this.listeners = listeners;
        this.removed = removed;
    }
}
