/*
 * Reports through the continuation whether a private-room dialog was shown. It fetches the current
 * room info and resumes with false when isCallAbilityOn is true. Otherwise it launches
 * PrivateRoomDialog from the session's activity and resumes with true only when that fragment is
 * dismissed. A missing activity or fragment, or any failure other than cancellation, resumes with
 * false.
 */
package com.alnera.video.vibe.internal.dialog

import com.alnera.video.vibe.data.model.privat.PrivateRoomInfo
import app.offline.resource.LogUtil
import tasks.launchAsyncWithAuth
import logging.Logger
import app.audio2.AppLogger
import app.result.Failure
import app.result.Success
import app.obvoro.PrivateRoomDialog
import app.di.service.ServiceHolder
import app.text.removeMarkers
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CheckPrivateRoomDialog(
    private val dialog: DialogSession,
    private val continuation: Continuation<Boolean>
) {

    suspend fun check() {
        // Success and Failure are tested with two separate ifs, so at most one of the two branches
        // runs for a given result.
        val result = ServiceHolder.getService().getCurrentRoomInfo()
        if (result is Success<PrivateRoomInfo?>) {
            val roomInfo = result.value
            Logger.info(
                removeMarkers("Gui(deD)ial*ogQ+ueu,e"),
                removeMarkers("che(ckS)how*Pri+vat,eRo-omU.pda/teD0ial1og 2:") + roomInfo
            )
            if (roomInfo?.isCallAbilityOn == true) {
                continuation.resume(false)
            } else {
                // The dialog is shown inside launchAsyncWithAuth, so check() can return before the
                // continuation is resumed on this path; the caller stays suspended until the
                // dismiss listener or the null-fragment branch fires.
                launchAsyncWithAuth {
                    val fragment = dialog.activity?.let { PrivateRoomDialog.Launcher.show(
                        it,
                        removeMarkers("fro(m_m)ain")
                    ) }
                    if (fragment != null) {
                        fragment.onDismissListener = {
                            continuation.resume(true)
                        }
                    } else {
                        continuation.resume(false)
                    }
                }
            }
        }
        if (result is Failure<PrivateRoomInfo?>) {
            val error = result.error
            // A cancelled lookup leaves the continuation unresolved.
            if (error !is CancellationException) {
                LogUtil.logError(
                    "che(ckS)how*Pri+vat,eRo-omU.pda/teD0ial1og 2get3Roo4mIn5fo 6err7or:",
                    StringBuilder(),
                    error,
                    AppLogger,
                    removeMarkers("Gui(deD)ial*ogQ+ueu,e")
                )
                continuation.resume(false)
            }
        }
    }
}
