package app.api4;

import java.util.Map;

/**
 * setPriority, put and putAll return the builder for chaining; send and setCapacity return
 * nothing.
 */
public interface ParamsBuilder {
    void send();

    ParamsBuilder setPriority(int priority);

    void setCapacity(int capacity);

    ParamsBuilder put(String key, String value);

    ParamsBuilder putAll(Map<String, String> map);
}
