/*
 * Dismiss listener that serves two dialog kinds. Kind 0 treats payload as NewUserInfo and logs an
 * intimacy-invitation close; any other kind treats it as PickCallback and calls onCancel. Both are
 * skipped when the shared flag is true.
 */
package com.alnera.video.vibe.internal.dialog

import android.content.DialogInterface
import app.analytics3.Analytics
import app.picker.media.PickCallback
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.search.NewUserInfo
import kotlin.jvm.internal.Ref

class SwitchDismissListener(
    private val dismissedRef: Ref.BooleanRef,
    private val payload: Any,
    private val kind: Int,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        when (kind) {
            0 -> {
                // The payload must match the kind, otherwise this cast throws a ClassCastException
                // during dismissal.
                val data = payload as NewUserInfo
                if (!dismissedRef.element) {
                    Analytics.EventTracker.logReceiveIntimacyInvitation(true.run { AppHelper.removeMarkers("clo(se") }, data.roomType.toString(), data.uid ?: ("" + AppHelper.removeMarkers("")))
                }
            }
            else -> {
                val data = payload as PickCallback
                if (!dismissedRef.element) data.onCancel()
            }
        }
    }
}
