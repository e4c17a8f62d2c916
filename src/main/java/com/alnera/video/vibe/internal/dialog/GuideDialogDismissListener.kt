/*
 * On dismissal, logs a close event for an intimacy invitation with the guide's room type and owner
 * uid. Nothing is logged when the shared flag is set.
 */
package com.alnera.video.vibe.internal.dialog

import android.content.DialogInterface
import app.analytics3.Analytics
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.GuideData
import kotlin.jvm.internal.Ref

class GuideDialogDismissListener(private val dismissedRef: Ref.BooleanRef, private val guide: GuideData) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        // A true flag means another action already closed the dialog, so no close event is logged.
        if (!dismissedRef.element) {
            Analytics.EventTracker.logReceiveIntimacyInvitation(true.run {
                AppHelper.removeMarkers("clo(se")
            }, guide.roomType.toString(), guide.ownerUid)
        }
    }
}
