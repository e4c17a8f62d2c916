package app.gift.model

/** The currency a gift is paid in; [value] is the number the server and the stored resources use. */
enum class GiftSpecieType(val value: Int) {
    GIFT_SPECIE_TYPE_GOLD_BEANS(1),
    GIFT_SPECIE_TYPE_SILVER_BEANS(2)
}
