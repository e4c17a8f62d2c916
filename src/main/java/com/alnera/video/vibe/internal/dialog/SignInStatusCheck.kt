/*
 * Queries the check-in status with three device flags. It resumes the continuation with true only
 * when a SignInDialog was shown and later dismissed. The flags come from AppSettings when
 * isEasterEgg is set, otherwise from DeviceRiskChecker. A failed response, no dialog to show, a
 * null dialog, or any thrown error resumes with false.
 */
package com.alnera.video.vibe.internal.dialog

import app.config8.ConfigState
import app.upload3.DeviceRiskChecker
import app.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.live.service.LiveApi
import app.settings.store.AppSettings
import app.dialog3.SignInDialog
import app.text.removeMarkers
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SignInStatusCheck(
    private val continuation: Continuation<Boolean>,
    private val forceShow: Boolean,
    private val roomChecker: DialogSession
) {

    suspend fun check() {
        val (hasSim, hasSu, hasVpn) = if (AppSettings.isEasterEgg) {
            Triple(
                AppSettings.isHasSimEnabled,
                AppSettings.isRootEnabled,
                AppSettings.isVpnEnabled
            )
        } else {
            Triple(
                DeviceRiskChecker.hasSim(),
                DeviceRiskChecker.hasSuBinary(),
                DeviceRiskChecker.isVpnConnected()
            )
        }

        try {
            val response = LiveApi.getLiveRoomService()
                .getCheckInStatus(removeMarkers("hom(e"), hasSim, hasSu, hasVpn)

            if (response.isSuccess) {
                // Posting the event, updating ConfigState, showing the dialog and the resume calls
                // in this block all run on the main dispatcher.
                withContext(Dispatchers.Main) {
                    val signInStatus = response.data
                    EventBus.post(signInStatus)
                    // A null body or null status stores 0 in retryCount.
                    ConfigState.retryCount = signInStatus?.status ?: 0

                    // forceShow shows the dialog even when showSignIn() returns false or the body
                    // is null.
                    val shouldShow = signInStatus?.showSignIn() ?: false
                    if (shouldShow || forceShow) {
                        val dialog = SignInDialog.Launcher.show(
                            roomChecker.activity,
                            removeMarkers("ope(n_a)ppl*ica+tio,n")
                        )

                        dialog?.let {
                            it.onDismissListener = { continuation.resume(true) }
                        } ?: continuation.resume(false)
                    } else {
                        continuation.resume(false)
                    }
                }
            } else {
                continuation.resume(false)
            }
        } catch (e: Throwable) {
            continuation.resume(false)
        }
    }
}
