package reporting

/**
 * The statistics report service started at application start.
 */
interface ReportService {
    fun start()
}
