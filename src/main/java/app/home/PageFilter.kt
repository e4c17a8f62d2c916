package app.home

/** The live wall's filter: a country code, a language code and the filter's name; all unset by default. */
data class PageFilter(
    val code: String? = null,
    val langCode: String? = null,
    val name: String? = null
)
