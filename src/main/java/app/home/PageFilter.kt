package app.home

/**
 * The live wall's filter: the wall's name (its tab type), a country/room code and a language code,
 * in the order LiveWallFragment passes them; all unset by default.
 */
data class PageFilter(
    val name: String? = null,
    val code: String? = null,
    val langCode: String? = null
)
