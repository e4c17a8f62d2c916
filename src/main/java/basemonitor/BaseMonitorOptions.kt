package basemonitor

/**
 * Settings of the base monitor plugin: the share of the maximum heap above which memory is
 * reported.
 */
class BaseMonitorOptions {
    var threshold: Float = 0.8f
    var debug: Boolean = false

    /** Holds the default settings. */
    class Builder {
        var threshold: Float = 0.8f
    }
}
