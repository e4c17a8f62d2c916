/*
 * Holds one cached record: a fixed key plus a mutable value, tag, string map and timestamp, all
 * set by the constructor.
 */
package app.download.db;

import java.util.Map;

public final class TaskRecord {
    public final String key;
    public String tag;
    public String value;
    public Map<String, String> map;
    public long timestamp;

    public TaskRecord(String key, String value, long timestamp, String tag, Map<String, String> map) {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
        this.tag = tag;
        this.map = map;
    }
}
