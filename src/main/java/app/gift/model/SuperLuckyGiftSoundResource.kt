package app.gift.model

/** The sounds and animations of a super lucky gift win, as the resource list sends them. */
data class SuperLuckyGiftSoundResource(
    val wonSoundUrl: String?,
    val bigWonSoundUrl: String?,
    val coinsEntrySoundUrl: String?,
    val wonAnimationUrl: String?,
    val bigWonAnimationUrl: String?
)
