/*
 * Click callback for accepting a room invitation described by guide data. It logs a click event
 * with the room type and owner uid, marks the shared flag as confirmed, and closes the dialog. It
 * then starts a live session through the LiveSession service.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Activity
import android.view.View
import app.analytics3.EventTracker
import com.alnera.video.vibe.lib_commons.model.GuideData
import app.ui6.LtrDialog
import app.text.AppHelper
import kotlin.jvm.internal.Ref
import app.live3.LiveSession
import app.live3.startLiveWithDefaults
import app.locator.ResourceHelper

class GuideRoomInviteAction(
    val guideData: GuideData,
    val confirmedRef: Ref.BooleanRef,
    val dialog: LtrDialog,
    val activity: Activity
) : (View?) -> Unit {

    override fun invoke(view: View?) {
        EventTracker.logReceiveIntimacyInvitation(
            AppHelper.removeMarkers("cli(ck"),
            guideData.getRoomType().toString(),
            guideData.getOwnerUid()
        )
        // The flag is set before dismissing, so it is already true when the dismissal is handled.
        confirmedRef.element = true
        dialog.dismiss()
        // The user-info argument is null here. The room type and a one-element list holding the
        // owner uid come from guideData.
        ResourceHelper.requireService(LiveSession::class.java).startLiveWithDefaults(
            activity,
            null,
            AppHelper.removeMarkers("fro(m_i)nvi*te_+int,ima-cy"),
            guideData.getRoomType(),
            AppHelper.toArrayList(guideData.getOwnerUid())
        )
    }
}
