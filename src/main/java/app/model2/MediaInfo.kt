package app.model2

/**
 * The intimacy reward status carried by [RewardStatus]: its description and icon, the time left,
 * whether the reward is available, and the reward amount.
 */
data class MediaInfo(
    val desc: String?,
    val icon: String?,
    val leftTime: Long,
    val isAvailable: Boolean,
    val reward: Long,
)
