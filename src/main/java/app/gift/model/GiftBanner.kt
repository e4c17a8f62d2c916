package app.gift.model

/** A gift banner of the resource list: its image, its upgrade image and the gifts it shows. */
data class GiftBanner(
    val bannerImgUrl: String?,
    val bannerUpgradeUrl: String?,
    val giftIds: List<String>?
)
