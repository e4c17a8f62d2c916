/*
 * Result2 case carrying the value together with a timestamp and a string header map, all three
 * fixed at construction.
 */
package app.result;

import java.util.Map;

public final class Success<T> extends Result2<T> {
    public final Map<String, String> headers;
    public final long timestamp;
    public final T value;

    public Success(T value, long timestamp, Map<String, String> headers) {
        this.value = value;
        this.timestamp = timestamp;
        this.headers = headers;
    }
}
