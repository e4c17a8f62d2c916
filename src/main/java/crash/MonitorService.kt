package crash

/**
 * The crash and performance monitor: set up and started at application start, asked for a report
 * when the start is slow.
 */
interface MonitorService {
    fun init()

    fun start()

    fun report()

    fun getType(): MonitorType
}
