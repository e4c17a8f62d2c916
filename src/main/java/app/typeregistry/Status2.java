package app.typeregistry;

import flow.Clock;

/**
 * Result group of a media pipeline step: SUCCESS or the kind of failure. As a Clock it is a
 * status whose group is its code and whose other fields are 0.
 */
public enum Status2 implements Clock {
    SUCCESS,
    PARAMETER_ERROR,
    STATE_ERROR,
    DEVICE_ERROR,
    ALLOCATOR_ERROR,
    CODEC_ERROR,
    PROCESSOR_ERROR;

    /** The group code: SUCCESS is 0, each failure kind the next number. */
    public final long getCode() {
        return ordinal();
    }

    public final long code() {
        return getCode();
    }

    public final long toCode() {
        return getCode();
    }

    /** The code packed the way StatusCode2 packs it, group in bits 48..59. */
    @Override
    public final long time() {
        return (getCode() & (4096L - 1L)) << 48;
    }

    public final long timestamp() {
        return time();
    }

    /** True only for SUCCESS. */
    @Override
    public final boolean isTicking() {
        return this == SUCCESS;
    }

    @Override
    public final short hours() {
        return (short) getCode();
    }

    @Override
    public final short seconds() {
        return 0;
    }

    @Override
    public final short millis() {
        return 0;
    }

    @Override
    public final short minutes() {
        return 0;
    }
}
