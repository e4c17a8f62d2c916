package app.floating.mode

/**
 * Where a floating view lives: [APP] inside the app's own activities, [SYSTEM_AUTO] in a system
 * overlay window, falling back to [APP] when the overlay permission is denied. Nothing fixes the
 * values, so they are numbered in order of first use.
 */
enum class LaunchSource {
    APP,
    SYSTEM_AUTO,
}
