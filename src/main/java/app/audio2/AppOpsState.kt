package app.audio2

/** The outcome of an app-op check: allowed, ignored (denied), or unknown when it could not be read. */
enum class AppOpsState {
    UnKnown,
    Allowed,
    Ignored
}
