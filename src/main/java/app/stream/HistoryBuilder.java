/*
 * Pairs each entry of a GuideType with what was recorded for the same id on the previous build,
 * and remembers clickable entries for the next one. changes is the state carried from one build
 * call to the next.
 */
package app.stream;

public final class HistoryBuilder {
    /**
     * Keyed by entry id; an id missing from a later GuideType stays here until an entry with that
     * id turns up non-clickable.
     */
    public final androidx.collection.LongSparseArray<PendingChange> changes = new androidx.collection.LongSparseArray<>();

    public static final class PendingChange {
        public final long time;
        public final long position;
        public final boolean valid;

        public PendingChange(long time, long position, boolean valid) {
            this.time = time;
            this.position = position;
            this.valid = valid;
        }
    }

    public final ActionReply build(GuideType type, MapUtils mapUtils) {
        int entryCount = type.entries.size();
        androidx.collection.LongSparseArray<ClickCallbackHolder> results = new androidx.collection.LongSparseArray<>(entryCount);
        for (int i = 0; i < entryCount; i++) {
            FunctionEntrance entry = type.entries.get(i);
            long entryKey = entry.id;
            ClickCallbackHolder holder;
            PendingChange change = changes.get(entryKey);
            long previousTime;
            long previousPosition;
            boolean valid;
            // With no record, the entry's own startTime and endTime are used as the previous time
            // and position, and valid is false.
            if (change == null) {
                previousTime = entry.startTime;
                previousPosition = entry.endTime;
                valid = false;
            } else {
                // A stored position is passed through mapUtils first; for example, entry 7
                // recorded with start 100 gives previousTime 100 and valid true on the next build.
                previousPosition = mapUtils.mapPosition(change.position);
                previousTime = change.time;
                valid = change.valid;
            }
            holder = new ClickCallbackHolder(entry.id, entry.startTime, entry.endTime, entry.clickable, entry.label, previousTime, previousPosition, valid, entry.group, entry.title, entry.action, entry.extra);
            results.put(entry.id, holder);
            // Only clickable entries are recorded, so every stored change has valid set to true.
            if (entry.clickable) {
                changes.put(entry.id, new PendingChange(entry.startTime, entry.position, entry.clickable));
            } else {
                changes.remove(entry.id);
            }
        }
        return new ActionReply(results, type);
    }
}
