/*
 * Stores, fetches and removes TaskRecord values by string key.
 */
package app.download.db;

public interface TaskRecordCache {
    TaskRecord get(String str);

    void put(TaskRecord taskRecord);

    void remove(String str);
}
