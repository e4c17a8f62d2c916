package crash

/**
 * Which crash and performance monitor backs the [MonitorService].
 */
enum class MonitorType {
    Bugly,
    GartaTia
}
