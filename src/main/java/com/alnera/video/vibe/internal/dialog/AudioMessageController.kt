package com.alnera.video.vibe.internal.dialog

import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.api3.RecoApi
import app.audio2.DialogFactory
import app.call6.MessageUtils
import app.logging.ServiceFactory
import app.ui6.LtrDialog
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.CustomCircleProgressBar
import com.alnera.video.vibe.lib_commons.model.SpeechGroup
import com.alnera.lib.images.LayoutInflaterHolder
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlin.jvm.internal.Ref
import okhttp3.FormBody
import java.io.File

/**
 * The voice-message dialog: records a voice clip (NetEase AudioRecorder over MediaRecorder), plays
 * it back, then sends it to one account or, with no account, to each user of the speech group.
 */
object AudioMessageController {
    /** Where the record button stands; RecordButtonClickListener acts on it. */
    enum class RecordState {
        Before,
        Recording,
        Play,
        Playing
    }

    /** Plays the recorded clip back; released and cleared when the dialog is dismissed. */
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    /** The clip of the last successful recording, or null. */
    @JvmField
    var recordFile: File? = null

    /** True while a recorded clip is on hand to send. */
    @JvmField
    var isSpeechAvailable = false

    /** Read by RecordButtonClickListener: the record-click event goes out while it is false. */
    @JvmField
    var recordLogged = false

    /** Users of the speech group the clip has reached so far. */
    @JvmField
    var receivedCount = 0

    /** The progress (loading) dialog of a group send. */
    @JvmField
    var dialog: Dialog? = null

    private var recordLength = 0L
    private var onSent: ((IMMessage) -> Unit)? = null

    /**
     * Shows the record dialog titled [titleRes]; [account] is the one receiver (null: the speech
     * group). [onSent] gets each message sent.
     */
    @JvmStatic
    fun show(context: Context, titleRes: Int, account: String?, onSent: (IMMessage) -> Unit) {
        this.onSent = onSent
        recordFile = null
        isSpeechAvailable = false
        val view = LayoutInflaterHolder.from(context).inflate(R.layout.dialog_group_voice, null)
        view.findViewById<TextView>(R.id.voice_title).setText(titleRes)
        val state = Ref.ObjectRef<Any?>().apply { element = RecordState.Before }
        val progress = Ref.ObjectRef<Any?>().apply { element = view.findViewById<CustomCircleProgressBar>(R.id.voice_progress) }
        val icon = Ref.ObjectRef<Any?>().apply { element = view.findViewById<ImageView>(R.id.voice_icon) }
        val status = Ref.ObjectRef<Any?>().apply { element = view.findViewById<TextView>(R.id.voice_status) }
        val tip = Ref.ObjectRef<Any?>().apply { element = view.findViewById<TextView>(R.id.voice_tip) }
        val group = Ref.ObjectRef<Any?>().apply { element = view.findViewById<Group>(R.id.voice_playback_group) }
        (icon.element as ImageView).setImageResource(R.mipmap.stw)
        (status.element as TextView).setText(R.string.fdb)
        (tip.element as TextView).setText(R.string.ira)
        (group.element as Group).visibility = View.GONE
        val bar = progress.element as CustomCircleProgressBar
        bar.visibility = View.GONE

        val options = NimUIKitImpl.getOptions()
        bar.duration = options.audioRecordMaxTime * 1000L
        var stopListener: StopRecordClickListener? = null
        val recorder = AudioRecorder(context, options.audioRecordType, options.audioRecordMaxTime, object : IAudioRecordCallback {
            override fun onRecordReady() {}

            override fun onRecordStart(audioFile: File, recordType: RecordType) {
                recordFile = null
                isSpeechAvailable = false
            }

            override fun onRecordSuccess(audioFile: File, audioLength: Long, recordType: RecordType) {
                recordFile = audioFile
                recordLength = audioLength
                isSpeechAvailable = true
            }

            override fun onRecordFail() {
                recordFile = null
                isSpeechAvailable = false
            }

            override fun onRecordCancel() {
                recordFile = null
                isSpeechAvailable = false
            }

            override fun onRecordReachedMaxTime(maxTime: Int) {
                stopListener?.onClick(bar)
            }
        })
        stopListener = StopRecordClickListener(recorder, progress, icon, state, status, tip, group)
        bar.setOnClickListener(stopListener)
        // The full bar is the longest clip: reaching it stops the recording as a stop click does.
        bar.maxTimeListener = { stopListener.onClick(bar) }
        (icon.element as ImageView).setOnClickListener(RecordButtonClickListener(state, progress, icon, status, recorder, this))
        view.findViewById<View>(R.id.voice_reset).setOnClickListener(PlaybackResetClickListener(this, group, tip, state, status, icon))

        mediaPlayer = MediaPlayer().apply {
            setOnCompletionListener(PlaybackCompletionListener(state, icon, this@AudioMessageController))
        }
        val voiceDialog: LtrDialog = DialogFactory.createCenteredDialog(context, view)
        view.findViewById<View>(R.id.voice_send).setOnClickListener(GroupVoiceClickListener(voiceDialog, account, this, context))
        voiceDialog.setOnDismissListener(DialogDismissListener2(recorder, 0))
        voiceDialog.show()
    }

    /** Sends the recorded clip to [text], the dialog's one receiver. */
    @JvmStatic
    fun speak(text: String) {
        sendToUser(text)
    }

    /** Sends the recorded clip to [uid] as a voice message and hands the message on. */
    fun sendToUser(uid: String?) {
        val file = recordFile ?: return
        if (uid.isNullOrEmpty()) return
        val message = MessageBuilder.createAudioMessage(uid, SessionTypeEnum.P2P, file, recordLength)
        MessageUtils.msgService?.sendMessage(message, false)
        onSent?.invoke(message)
    }

    /** The users a group clip goes to (reco/speech_group); null when the request fails. */
    @JvmStatic
    suspend fun fetchSpeechGroup(host: AudioMessageController): SpeechGroup? {
        return try {
            val response = ServiceFactory.getService(RecoApi::class.java, true, true)
                .getSpeechGroup(FormBody.Builder().build())
            if (response.isSuccess) response.data else null
        } catch (e: Exception) {
            null
        }
    }
}
