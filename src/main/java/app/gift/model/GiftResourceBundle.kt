package app.gift.model

/** The gift part of the resource list: currency icons, banners and the super lucky gift sounds. */
data class GiftResourceBundle(
    @JvmField val specieIcons: List<GiftSpecificResource>,
    @JvmField val banners: List<GiftBanner>,
    @JvmField val sound: SuperLuckyGiftSoundResource?
)
