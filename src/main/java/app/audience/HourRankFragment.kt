package app.audience

/** The room's hourly ranking list page (the ranking tab that GiftTipDialog shows). */
typealias HourRankFragment = GiftTipDialog
