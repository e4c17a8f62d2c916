package com.alnera.video.vibe.lib_commons.model.signin

import com.google.gson.annotations.SerializedName

/**
 * The daily check-in status: the server's answer to getCheckInStatus, and the event posted after a
 * check-in ([isCheckIn] true) with the countdown to the next one.
 *
 * The server's key names for status and type are not in the tree; Gson maps them by field name.
 */
data class SignInStatus(
    val status: Int = 0,

    @SerializedName("countdown_sec")
    val sec: Int = 0,

    val type: Int = 0,
) {
    /** True when this status reports a check-in just made. */
    var isCheckIn: Boolean = false

    /**
     * True when today's check-in is open and not yet made, so the sign-in dialog is due: status 1.
     * Worked out from the status values the app itself sets: PaySignInFragment marks a recharge
     * as opening the check-in with 1 (FragmentHostActivity shows the sign-in icon while the stored
     * status is nonzero), and StatusUpdateCoroutine posts 2 once the check-in is made.
     */
    fun showSignIn(): Boolean = status == 1
}
