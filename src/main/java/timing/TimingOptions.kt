package timing

/**
 * Settings of the timing plugin: delay of its first sample and time between samples.
 */
class TimingOptions {
    var startDelayMillis: Long = 0L
    var intervalMillis: Long = 0L

    /** Builds timing settings; [options] starts from the defaults. */
    class Builder {
        val options = TimingOptions()
    }
}
