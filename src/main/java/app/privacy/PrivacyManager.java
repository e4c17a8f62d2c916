/*
 * Keeps the privacy profiles and the set of enabled profile names, and merges the enabled profiles
 * into sorted lists of keys and events plus one sleep flag. setProfiles and setProfileEnabled
 * change the inputs under the object lock and then call update. update recomputes the merge, logs
 * what changed and posts a PrivacyChangeNotifier to the dispatcher for the registered listeners.
 * PrivacyTask registers itself in listeners and reads enabled, and getActiveKeys and
 * getActiveEvents hand out the live result lists.
 */
package app.privacy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.live.ui3.BottomInsetListener;
import app.text.AppHelper;
import app.threading.DispatchMarker;
import app.threading.TaskDispatcher;
import logging.LogPrinter;
import logging.TaggedLogger;
import logging.Defaults;
import ui.popup2.CommonUtils;

public final class PrivacyManager implements PrivacyAware
{
    public static final TaggedLogger LOG;
    /**
     * Wrapped as a synchronized list because PrivacyTask adds and removes itself here without
     * holding the manager lock.
     */
    public final List listeners = Collections.synchronizedList(new ArrayList<>());
    public final ArrayList profiles = new ArrayList<>();
    /**
     * update merges these after profiles, and setProfiles leaves this list unchanged.
     */
    public final ArrayList additionalProfiles = new ArrayList<>();
    public final ArrayList enabledNames = new ArrayList<>();
    public final ArrayList activeKeys = new ArrayList<>();
    public final ArrayList activeEvents = new ArrayList<>();
    /**
     * Holds the merged sleep flag, which is true when any enabled profile reports isSleep.
     */
    public boolean enabled = false;
    public final DispatchMarker dispatcher;

    static
    {
        final LogPrinter printer = Defaults.getPrinter();
        LOG = BottomInsetListener.createPair(printer, printer, AppHelper.removeMarkers("Tra(cke)r"), AppHelper.removeMarkers("Pri(vac)yPr*ofi+leM,ana-ger"));
    }

    public PrivacyManager(DispatchMarker dispatcher)
    {
        this.dispatcher = dispatcher;
    }

    // Appends the items of source that target does not hold yet
    public static void addMissing(ArrayList target, List source)
    {
        // Duplicates inside source are dropped as well, because each added item is seen by the
        // later contains checks. For example, target [a] and source [b, a, b] give [a, b].
        for (Object item : source)
        {
            if (target.contains(item))
            {
                continue;
            }
            target.add(item);
        }
    }

    public final boolean isEnabled(String name)
    {
        // One fixed name from AppHelper.removeMarkers counts as enabled without being in
        // enabledNames, so profiles with that name are always merged.
        if (AppHelper.removeMarkers("_al(way)s").equals(name))
        {
            return true;
        }
        return enabledNames.contains(name);
    }

    // Rebuilds the merged keys, events and sleep flag of the enabled profiles and notifies listeners on change
    public final void update()
    {
        // This method takes no lock itself, and its callers in this class hold the object lock.
        final ArrayList keys = new ArrayList<>();
        final ArrayList events = new ArrayList<>();
        boolean listsChanged = false;
        boolean sleep = false;
        // profiles are scanned before additionalProfiles, and addMissing keeps the first
        // occurrence of each key or event.
        for (PrivacyProfile profile : (ArrayList<PrivacyProfile>)profiles)
        {
            if (!isEnabled(profile.getName()))
            {
                continue;
            }
            addMissing(keys, profile.getKeys());
            addMissing(events, profile.getEvents());
            if (profile.isSleep())
            {
                sleep = true;
            }
        }
        for (PrivacyProfile profile : (ArrayList<PrivacyProfile>)additionalProfiles)
        {
            if (!isEnabled(profile.getName()))
            {
                continue;
            }
            addMissing(keys, profile.getKeys());
            addMissing(events, profile.getEvents());
            if (profile.isSleep())
            {
                sleep = true;
            }
        }
        // Sorting makes the comparison independent of profile order. Keys [b, a] and [c] merge to
        // [a, b, c], which equals a previous [a, b, c], so nothing is logged or posted. The
        // elements must be mutually comparable.
        Collections.sort(keys);
        Collections.sort(events);
        final boolean keysChanged = !keys.equals(activeKeys);
        final boolean eventsChanged = !events.equals(activeEvents);
        final boolean sleepChanged = sleep != enabled;
        // Returns early when nothing changed, so listeners hear only real changes.
        if (!keysChanged && !eventsChanged && !sleepChanged)
        {
            return;
        }
        // The lists are refilled in place because getActiveKeys and getActiveEvents hand out these
        // same objects.
        activeKeys.clear();
        addMissing(activeKeys, keys);
        activeEvents.clear();
        addMissing(activeEvents, events);
        enabled = sleep;
        if (eventsChanged)
        {
            LOG.verbose(AppHelper.removeMarkers("Pri(vac)y P*rof+ile, pa-ylo.ad /den0y l1ist2 ha3s c4han5ged6 to7 ") + activeEvents);
        }
        if (keysChanged)
        {
            LOG.verbose(AppHelper.removeMarkers("Pri(vac)y P*rof+ile, da-tap.oin/t d0eny1 li2st 3has4 ch5ang6ed 7to ") + activeKeys);
        }
        if (sleepChanged)
        {
            LOG.verbose(AppHelper.removeMarkers("Pri(vac)y P*rof+ile, sl-eep. ha/s c0han1ged2 to3 ")
                    .concat(AppHelper.removeMarkers(enabled ? "Ena(ble)d" : "Dis(abl)ed")));
        }
        // Listeners get onAdded when the keys or events changed and onRemoved when the sleep flag
        // changed, and both calls when both changed.
        if (keysChanged || eventsChanged)
        {
            listsChanged = true;
        }
        final ArrayList snapshot = CommonUtils.copyList(listeners);
        // Nothing is posted when no listener is registered. Listeners run on the dispatcher, not
        // inside this call.
        if (!snapshot.isEmpty())
        {
            final PrivacyChangeNotifier notifier = new PrivacyChangeNotifier(snapshot, listsChanged, sleepChanged);
            ((TaskDispatcher)dispatcher).postRunnable(notifier);
        }
    }

    /**
     * Returns the internal list rather than a copy, and a later update clears and refills that
     * same object.
     */
    public final synchronized ArrayList getActiveKeys()
    {
        return activeKeys;
    }

    public final synchronized ArrayList getActiveEvents()
    {
        return activeEvents;
    }

    /**
     * Replaces profiles completely and recomputes at once, while additionalProfiles keep their
     * entries.
     */
    public final synchronized void setProfiles(ArrayList list)
    {
        profiles.clear();
        profiles.addAll(list);
        update();
    }

    public final synchronized void setProfileEnabled(String name, boolean enable)
    {
        // Acts only on a real transition, so enabledNames never gains a duplicate and update runs
        // only when the state flips. For the fixed name that isEnabled accepts, current is always
        // true: enabling it does nothing, and disabling it removes nothing.
        final boolean current = isEnabled(name);
        if (enable && !current)
        {
            LOG.verbose(AppHelper.removeMarkers("Ena(bli)ng *pri+vac,y p-rof.ile/ ").concat(name));
            enabledNames.add(name);
            update();
        }
        else if (!enable && current)
        {
            LOG.verbose(AppHelper.removeMarkers("Dis(abl)ing* pr+iva,cy -pro.fil/e ").concat(name));
            enabledNames.remove(name);
            update();
        }
    }
}
