package app.gift.model

/** The icon of one gift currency, as the resource list sends it and the app stores it as JSON. */
data class GiftSpecificResource(
    @JvmField val type: GiftSpecieType,
    @JvmField val icon: String?
)
