package com.alnera.video.vibe.lib_commons.model.signin

/**
 * One day of the sign-in calendar: its state and its reward.
 *
 * [status] is 2 once the day is signed; the sign-in flow sets it so. That 1 marks the day that can
 * be signed now is inferred from that; the server's numbering is not in the tree. Gson maps the
 * fields by name; the server's key names are not in the tree either.
 */
data class SignInItem(
    var status: Int = 0,
    val reward: SignInReward? = null,
    /** The day's number in the calendar (SignInDialog reports the signable day's number less one as the days signed). */
    val day: Int = 0,
) {
    /** True for the day that can be signed now. */
    fun canSignIn(): Boolean = status == STATUS_CAN_SIGN_IN

    companion object {
        const val STATUS_CAN_SIGN_IN = 1
        const val STATUS_SIGNED = 2
    }
}
