/*
 * Keeps one shared list of up to the 20 most recent event codes, dropping the oldest when a 21st
 * arrives. Recording code 0 clears the list first, so 0 starts a new sequence of length one.
 */
package app.call3;

import java.util.ArrayList;

public final class RecentEvents {
    public static final ArrayList<Integer> recentEvents = new ArrayList<>();

    public static final void record(int code) {
        if (code == 0) {
            recentEvents.clear();
        }
        recentEvents.add(code);
        if (recentEvents.size() > 20) {
            recentEvents.remove(0);
        }
    }
}
