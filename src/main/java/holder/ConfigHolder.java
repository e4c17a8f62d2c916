package holder;

/**
 * Holds an HttpClientConfig, exposed as a plain field of the holder's type.
 */
public final class ConfigHolder<T> {
    public final T config;

    public ConfigHolder(T config) {
        this.config = config;
    }
}
