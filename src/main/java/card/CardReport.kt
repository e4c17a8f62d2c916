/*
 * Through the aliases, target is an OperatorType and reportType a FreeCardType, plus a reason.
 */
package card

import api.freecard.FreeCardType as CardType
import api.freecard.OperatorType as ReportType

data class CardReport(
    val target: ReportType,
    val reportType: CardType,
    val reason: String
)
