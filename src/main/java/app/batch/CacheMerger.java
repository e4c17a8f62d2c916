/*
 * Merges a source map into a BatchCache buffer. Each source value is appended as one more element
 * of its key's list, and an empty list is created the first time a key appears.
 */
package app.batch;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public final class CacheMerger implements Runnable {
    public final BatchCache target;
    public final Map source;

    public CacheMerger(BatchCache target, LinkedHashMap source) {
        this.target = target;
        this.source = source;
    }

    @Override
    public final void run() {
        for (Object entry : source.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            // Every key must be a String, or the cast throws ClassCastException partway through
            // the merge.
            String key = (String) e.getKey();
            Object value = e.getValue();
            BatchCache outer = target;

            if (!outer.buffer.containsKey(key)) {
                outer.buffer.put(key, new LinkedList());
            }

            LinkedList list = (LinkedList) outer.buffer.get(key);
            // The whole value is added as a single element. A source value that is itself a list
            // becomes one nested element and is not spread into the target list.
            list.add(value);
        }
    }
}
