package app.audience

/**
 * Bus event that switches the hourly ranking pages to another ranking: [value] is an
 * HourlyRankingCode value (the Int the ranking tabs of HourlyRankingFragment carry as a Pair's
 * second). GiftTipDialog.rankHourUpdate, its only subscriber, shows that ranking from its cache or
 * loads it; an unknown value or the ranking already shown is ignored there.
 */
class HostBonus(@JvmField val value: Int)
