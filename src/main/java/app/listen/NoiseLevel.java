package app.listen;

/**
 * The strength of AI noise suppression, in the order of the remote config's processor level
 * (0 LOW to 4 PRO_MAX): NoiseSuppressFilter maps the config level to it and builds its
 * NoiseSuppressor from {@link #value()}.
 */
public enum NoiseLevel {
    LOW,
    MEDIUM,
    HIGH,
    MAX,
    PRO_MAX;

    /** The level as the config and NoiseSuppressor.Config count it: 0 for LOW up to 4. */
    public int value() {
        return ordinal();
    }
}
