package app.locale

/** The locales a resolver reports, first one first. */
class LocaleResult(private val items: List<LocaleItem>) : RegionInfo {
    override fun getLocales(): List<LocaleItem> = items
}
