/*
 * Click callback for an invitation shown from the search screen. It logs a click event, marks the
 * shared flag as confirmed, closes the dialog and starts a live session for the user described by
 * info. The session uses that user's room type and live id.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Activity
import android.view.View
import app.analytics3.EventTracker
import app.search3.SearchActivity
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.search.NewUserInfo
import app.ui6.LtrDialog
import app.text.AppHelper
import kotlin.jvm.internal.Ref
import app.live3.LiveSession
import app.live3.startLiveWithDefaults
import app.locator.ResourceHelper

class InviteUserClickAction(
    val info: NewUserInfo,
    val confirmedRef: Ref.BooleanRef,
    val dialog: LtrDialog,
    searchActivity: SearchActivity
) : (View) -> Unit {
    /**
     * Kept as a plain Activity, which is all the session start needs.
     */
    val activity: Activity = searchActivity

    override fun invoke(view: View) {
        // A null uid is logged with the removeMarkers fallback instead.
        EventTracker.logReceiveIntimacyInvitation(
            AppHelper.removeMarkers("cli(ck"),
            info.roomType.toString(),
            info.uid ?: AppHelper.removeMarkers("")
        )
        // The flag is set before dismiss, so it is already true when the dismissal is processed.
        confirmedRef.element = true
        dialog.dismiss()
        
        ResourceHelper.requireService(LiveSession::class.java).startLiveWithDefaults(
            activity,
            UserInfo().apply {
                // Unlike the event above, a null uid is not replaced here: uid.toString() on null
                // yields the text null.
                uid = info.uid.toString()
                liveId = info.liveId
            },
            AppHelper.removeMarkers("fro(m_m)one*y_i+nvi,te"),
            info.roomType
        )
    }
}
