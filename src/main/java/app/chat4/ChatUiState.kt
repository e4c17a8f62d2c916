package app.chat4

/**
 * The 1:1 chat screen's lock state, computed from the user, VIP status and the free-message count.
 */
data class ChatUiState(
    val isSubscribed: Boolean,
    val isFirstReview: Boolean,
    val canShowLockScreen: Boolean,
    val lockAction: LockState,
    val freeImTimes: Int
) {
    /** The lock the input panel shows. */
    @JvmField
    val lockState: LockState = lockAction

    /** The same lock, under the name the lock filters read. */
    val lockFilter: LockState get() = lockAction

    /** The free-message count, under the name the input panel's hint reads. */
    val gemCount: Int get() = freeImTimes
}
