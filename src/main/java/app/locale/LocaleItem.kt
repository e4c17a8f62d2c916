package app.locale

import java.util.Locale

/** One locale of a [LocaleResult]. */
class LocaleItem(val locale: Locale)
