/*
 * A Runnable that AppForegroundTracker posts to call onActiveChanged with one fixed value on each
 * listener of a list, in list order.
 */
package app.lifecycle5;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActiveStateNotifier implements Runnable {
    public final boolean active;
    public final List listeners;

    /**
     * The list is stored as passed, and run reads whatever it holds at that time.
     */
    public ActiveStateNotifier(ArrayList arrayList, boolean z6) {
        this.listeners = arrayList;
        this.active = z6;
    }

    @Override
    public final void run() {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ActiveStateListener) it.next()).onActiveChanged(this.active);
        }
    }
}
