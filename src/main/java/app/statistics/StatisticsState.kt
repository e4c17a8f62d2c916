package app.statistics

/**
 * Process-wide state of the statistics module. ForegroundTracker sets [idle] to false when an
 * activity starts and back to true when the last started activity stops (the point where it saves
 * the memory cache and asks StatisticsManager for an immediate upload).
 */
object StatisticsState {

    /**
     * True while no activity of the app is started. It starts true: until the first
     * onActivityStarted no activity is visible.
     */
    @Volatile
    @JvmStatic
    var idle: Boolean = true
}
