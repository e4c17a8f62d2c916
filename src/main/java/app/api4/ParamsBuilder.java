package app.api4;

import java.util.Map;

/**
 * setPriority, put and putAll return the builder for chaining; send and sendWithPercent return
 * nothing.
 */
public interface ParamsBuilder {
    void send();

    ParamsBuilder setPriority(int priority);

    void sendWithPercent(int percent);

    ParamsBuilder put(String key, String value);

    ParamsBuilder putAll(Map<String, String> map);
}
