/*
 * Stops a dialog's animation and its running job when the dialog is dismissed.
 */
package com.alnera.video.vibe.internal.dialog

import android.animation.AnimatorSet
import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/** 关闭时取消动画和任务。 */
private class CancelOnDismissListener(
    private val animator: AnimatorSet,
    private val jobHolder: Ref.ObjectRef<Job?>
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        animator.cancel()
        // The holder is read at dismiss time, so a job stored after construction is still
        // cancelled; an empty holder is skipped.
        jobHolder.element?.cancel(null)
    }
}
