package analyzer

/**
 * Settings of the heap analyzer plugin.
 */
class AnalyzerOptions {
    var enabled: Boolean = false

    /** Builds analyzer settings; [options] starts from the defaults. */
    class Builder {
        val options = AnalyzerOptions()
    }
}
