/*
 * Creates empty priority queues ordered by a given comparator, and reads the first entry of a
 * locale list, discarding it.
 */
package compat;

import android.os.LocaleList;

import java.util.Comparator;
import java.util.PriorityQueue;

public final class QueueHelper {

    public static PriorityQueue createQueue(Comparator comparator) {
        return new PriorityQueue<>(comparator);
    }

    public static void checkFirstLocale(LocaleList locales) {
        locales.get(0);
    }
}
