package holder;

import app.hooks.HttpClientConfig;

/**
 * Holds an HttpClientConfig, exposed only as a plain Object field.
 */
public final class ConfigHolder<T> {
    public final Object config;

    public ConfigHolder(HttpClientConfig config) {
        this.config = config;
    }
}
