/*
 * Click handler that discards the current take and returns the record dialog to its Before state.
 * It stops playback, hides the playback group, and restores the initial status texts and record
 * icon.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.AudioMessageController.RecordState
import kotlin.jvm.internal.Ref

class PlaybackResetClickListener(
    private val owner: AudioMessageController,
    private val groupView: Ref.ObjectRef<Any?>,
    private val statusText: Ref.ObjectRef<Any?>,
    private val stateRef: Ref.ObjectRef<Any?>,
    private val titleText: Ref.ObjectRef<Any?>,
    private val iconView: Ref.ObjectRef<Any?>
) : View.OnClickListener {
    override fun onClick(v: View) {
        val player2 = AudioMessageController.mediaPlayer
        // The stop runs only while playing, so a reset from an idle or stopped player leaves it as
        // it is.
        if (player2 != null && player2.isPlaying) {
            player2.stop()
        }
        (groupView.element as Group).visibility = View.GONE
        (statusText.element as TextView).visibility = View.VISIBLE
        // With the state at Before, a record-button handler reading this same reference starts a
        // new recording on its next click.
        stateRef.element = RecordState.Before
        (titleText.element as TextView).setText(R.string.fdb)
        (statusText.element as TextView).setText(R.string.ira)
        (iconView.element as ImageView).setImageResource(R.mipmap.stw)
    }
}
