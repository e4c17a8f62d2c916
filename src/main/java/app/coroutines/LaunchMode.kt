package app.coroutines

/**
 * How ModeAction/ModeHandler treat a call while an earlier one may still run.
 */
enum class LaunchMode {
    CancelPrevious,
    IgnoreNew,
    Suspend,
}
