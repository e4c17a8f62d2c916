/*
 * Click handler for the record button that moves a shared RecordState one step per click. From
 * Before it shows the progress bar, starts its progress and starts the recorder. From Play it
 * plays the shared record file, and from Playing it stops playback. The state lives in an
 * ObjectRef that other listeners also take, so this handler and those listeners see each other's
 * changes. The views are cast from their references on every click.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics2.EventRecord
import app.log3.FlagDefaults
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.AudioMessageController.RecordState
import com.alnera.video.vibe.internal.widget.CustomCircleProgressBar
import com.netease.nimlib.sdk.media.record.AudioRecorder
import kotlin.jvm.internal.Ref

class RecordButtonClickListener(
    private val stateRef: Ref.ObjectRef<Any?>,
    private val progressRef: Ref.ObjectRef<Any?>,
    private val micRef: Ref.ObjectRef<Any?>,
    private val playRef: Ref.ObjectRef<Any?>,
    private val recorder: AudioRecorder,
    private val owner: AudioMessageController
) : View.OnClickListener {
    override fun onClick(v: View) {
        val state = stateRef.element as RecordState
        // Before leads to Recording, Play leads to Playing, and Playing leads back to Play. Any
        // other state, such as Recording, makes the click do nothing here.
        when (state) {
            RecordState.Before -> {
                (progressRef.element as CustomCircleProgressBar).visibility = View.VISIBLE
                (micRef.element as ImageView).visibility = View.INVISIBLE
                // The lock on the bar keeps the read, the clamp and startProgress together as one
                // step for anyone else who locks the bar.
                val bar = progressRef.element as CustomCircleProgressBar
                // clamp the current progress to the maximum before starting
                synchronized(bar) {
                    val current = bar.progressValue
                    // A negative value ends the click with IllegalArgumentException before the
                    // clamp; the views above have already changed by then.
                    if (current < 0.0f) {
                        throw IllegalArgumentException(AppHelper.removeMarkers("pro(gre)ss *sho+uld, no-t b.e l/ess0 th1an 20"))
                    }
                    val max = bar.maxProgress
                    // For example, with a max of 100, a current value of 130 becomes 100, while 40
                    // is left unchanged.
                    if (current > max) {
                        bar.progressValue = max
                    }
                    bar.startProgress()
                }
                stateRef.element = RecordState.Recording
                (playRef.element as TextView).setText(R.string.irf)
                recorder.startRecord()
                // The event is dispatched only while AudioMessageController.recordLogged is false;
                // this handler does not change that flag.
                if (!AudioMessageController.recordLogged) {
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                        EventRecord(AppHelper.removeMarkers("gro(up_)rec*ord+_cl,ick")),
                        false,
                        3
                    )
                }
            }
            RecordState.Play -> {
                val file = AudioMessageController.recordFile
                if (file != null) {
                    // reset() returns the MediaPlayer to its idle state, which setDataSource
                    // requires. prepare() is synchronous, so start() runs on a prepared player.
                    // Each ?. call is skipped when mediaPlayer is null.
                    AudioMessageController.mediaPlayer?.reset()
                    AudioMessageController.mediaPlayer?.setDataSource(file.absolutePath)
                    AudioMessageController.mediaPlayer?.prepare()
                    AudioMessageController.mediaPlayer?.start()
                }
                // The state and icon change even when there is no record file.
                stateRef.element = RecordState.Playing
                (micRef.element as ImageView).setImageResource(R.mipmap.ste)
            }
            RecordState.Playing -> {
                val player3 = AudioMessageController.mediaPlayer
                // A player that has already finished is not stopped again.
                if (player3 != null && player3.isPlaying) {
                    player3.stop()
                }
                stateRef.element = RecordState.Play
                (micRef.element as ImageView).setImageResource(R.mipmap.stj)
            }
            else -> { /* no-op */ }
        }
    }
}
