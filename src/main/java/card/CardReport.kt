package card

/**
 * No field has a default, so every report names target, reportType and reason.
 */
data class CardReport(
    val target: ReportType,
    val reportType: CardType,
    val reason: String
)
