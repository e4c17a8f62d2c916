package uimonitor

/**
 * Settings of the UI monitor plugin: main-thread messages slower than [threshold] ms are reported.
 */
class UiMonitorOptions {
    var enabled: Boolean = false
    var reportEnabled: Boolean = false
    var sampleEnabled: Boolean = false
    var threshold: Long = 500L
    var interval: Long = 1000L

    /** Holds the default settings. */
    class Builder {
        var threshold: Long = 500L
        var interval: Long = 1000L
    }
}
