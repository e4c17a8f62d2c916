package app.config13;

/**
 * The event sampling section of the tracker's SDK config: the code of the event type sampling
 * applies to (EventType.fromCode), which ProfileController reads when it applies the config. No
 * config key or caller gives a value, so the section holds -1, no event type.
 */
public final class SamplingConfig {
    public final int type;

    public SamplingConfig() {
        this.type = -1;
    }

    public SamplingConfig(int type) {
        this.type = type;
    }
}
