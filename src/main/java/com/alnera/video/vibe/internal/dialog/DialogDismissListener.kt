package com.alnera.video.vibe.internal.dialog

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/**
 * Dismiss listener of the confirm dialogs: a dismissal that no confirm click marked in
 * [confirmedRef] reaches [listener] as a cancel.
 */
class DialogDismissListener(
    private val kind: Int,
    private val confirmedRef: Ref.BooleanRef,
    private val listener: DialogResultListener
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (!confirmedRef.element) {
            listener.onCanceled()
        }
    }
}
