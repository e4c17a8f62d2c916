package app.dialog.ui

/**
 * One row of [ItemListAdapter]: a title, a tip, the tip's left drawable resource id ([count], 0 or
 * less for none) and the tip's color resource id ([flags], 0 or less for white).
 */
class ItemInfo @JvmOverloads constructor(
    @JvmField val tx: String,
    @JvmField val content: String,
    @JvmField val count: Int,
    @JvmField val flags: Int = 0,
)
