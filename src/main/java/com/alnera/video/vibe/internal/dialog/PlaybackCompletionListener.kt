/*
 * Completion listener for recorded-audio playback: it puts the shared state back to Play and
 * restores the play icon.
 */
package com.alnera.video.vibe.internal.dialog

import android.media.MediaPlayer
import android.widget.ImageView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.AudioMessageController.RecordState
import kotlin.jvm.internal.Ref

class PlaybackCompletionListener(
    private val stateRef: Ref.ObjectRef<Any?>,
    private val playIconRef: Ref.ObjectRef<Any?>,
    private val owner: AudioMessageController
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        stateRef.element = RecordState.Play
        (playIconRef.element as ImageView).setImageResource(R.mipmap.stj)
        val player2 = AudioMessageController.mediaPlayer
        // The shared player is stopped only if it still reports playing after completion.
        if (player2 != null && player2.isPlaying) {
            player2.stop()
        }
    }
}
