/*
 * Stop handler for recording. It halts the progress animation, hides the progress bar and shows
 * the play icon. It then keeps or discards the recording depending on how far the progress got,
 * and sets the shared state to Play or back to Before. The texts, icon, tip and group visibility
 * change to match each outcome.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.audio2.ToastUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.AudioMessageController.RecordState
import com.alnera.video.vibe.internal.widget.CustomCircleProgressBar
import com.netease.nimlib.sdk.media.record.AudioRecorder
import kotlin.jvm.internal.Ref

class StopRecordClickListener(
    private val recorder: AudioRecorder,
    private val progressRef: Ref.ObjectRef<Any?>,
    private val playIconRef: Ref.ObjectRef<Any?>,
    private val timeRef: Ref.ObjectRef<Any?>,
    private val statusRef: Ref.ObjectRef<Any?>,
    private val tipRef: Ref.ObjectRef<Any?>,
    private val groupRef: Ref.ObjectRef<Any?>
) : View.OnClickListener {
    override fun onClick(v: View) {
        val bar = progressRef.element as CustomCircleProgressBar
        // The cancel happens while holding the bar's monitor, the same one
        // RecordButtonClickListener holds while it starts the progress.
        synchronized(bar) {
            bar.progressAnimator?.cancel()
        }
        (progressRef.element as CustomCircleProgressBar).visibility = View.GONE
        (playIconRef.element as ImageView).visibility = View.VISIBLE
        // Progress is read after the animation is cancelled, so it holds the value reached at the
        // moment of the click.
        val progress = (progressRef.element as CustomCircleProgressBar).progress
        // A progress of 30 or more keeps the take: 45, for example, completes the recording and
        // shows the playback group. A progress of 12 instead discards it and resets the texts and
        // icon.
        if (progress >= 30.0f) {
            recorder.completeRecord(false)
            timeRef.element = RecordState.Play
            (statusRef.element as TextView).setText(R.string.fdl)
            (playIconRef.element as ImageView).setImageResource(R.mipmap.stj)
            (tipRef.element as TextView).visibility = View.GONE
            (groupRef.element as Group).visibility = View.VISIBLE
        } else {
            recorder.completeRecord(true)
            timeRef.element = RecordState.Before
            (statusRef.element as TextView).setText(R.string.fdb)
            (tipRef.element as TextView).setText(R.string.ira)
            (playIconRef.element as ImageView).setImageResource(R.mipmap.stw)
            // Only the discard branch shows a toast.
            ToastUtils.showShortToastRes(R.string.fd9)
        }
    }
}
